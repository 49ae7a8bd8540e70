/*
 * An observable whose value is known at once.
 */
package cameraimpl;

import support.Holder;

public final class ImmediateObservable {
    public final Holder holder;

    public ImmediateObservable(Holder holder) {
        this.holder = holder;
    }
}
