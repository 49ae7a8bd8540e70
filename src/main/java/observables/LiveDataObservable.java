/*
 * An observable backed by a live value.
 */
package observables;

import androidx.lifecycle.d0_2;

public final class LiveDataObservable {
    public final d0_2 liveData = new d0_2();
}
