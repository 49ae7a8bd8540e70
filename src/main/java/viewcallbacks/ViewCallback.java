/*
 * A callback from a view to its host.
 */
package viewcallbacks;

public final class ViewCallback {
    public final Object host;

    public ViewCallback(Object host) {
        this.host = host;
    }
}
