/*
 * A result that its producer completes, or fails with completeExceptionally.
 */
package async;

import java.util.concurrent.CompletableFuture;

public class CompletableResult extends CompletableFuture<Object> {
}
