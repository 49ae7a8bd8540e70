/*
 * Stand-in for the lifecycle library's LiveData, with the members the code calls: getValue returns
 * the value, removeObserver removes that observer from the ones it holds.
 */
package androidx.lifecycle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LiveData {
    public volatile Object value;
    public final Set<Observer> observers = new CopyOnWriteArraySet<>();

    public Object getValue() {
        return this.value;
    }

    public void removeObserver(Observer observer) {
        this.observers.remove(observer);
    }
}
