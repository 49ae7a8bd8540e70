/*
 * An asynchronous job whose completion handlers run once it is done.
 */
package async;

public class AsyncJob extends CompletableResult implements AsyncResult {
    public final void invokeOnCompletion(bridge.CompletionHandler handler) {
        whenComplete((value, failure) -> handler.run());
    }
}
