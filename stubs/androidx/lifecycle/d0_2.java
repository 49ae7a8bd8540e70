/*
 * Stand-in for the lifecycle library's live value, under the member names the code calls: d()
 * returns the value, j(observer) removes that observer from the ones it holds.
 */
package androidx.lifecycle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class d0_2 {
    public volatile Object value;
    public final Set<e0_2> observers = new CopyOnWriteArraySet<>();

    public Object d() {
        return this.value;
    }

    public void j(e0_2 observer) {
        this.observers.remove(observer);
    }
}
