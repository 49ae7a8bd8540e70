/*
 * An observable backed by a live value.
 */
package observables;

import androidx.lifecycle.LiveData;

public final class LiveDataObservable {
    public final LiveData liveData = new LiveData();
}
