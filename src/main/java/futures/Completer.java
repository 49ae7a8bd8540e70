/*
 * Completes the future it holds, once, with a value, a failure or a cancellation.
 */
package futures;

import java.util.concurrent.CompletableFuture;

public final class Completer {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public final void set(Object value) {
        this.future.complete(value);
    }

    public final void setException(Throwable failure) {
        this.future.completeExceptionally(failure);
    }

    public final void cancel() {
        this.future.cancel(false);
    }
}
