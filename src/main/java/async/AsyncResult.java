/*
 * The outcome of an asynchronous job: join returns its value, or throws CompletionException with
 * its failure, or CancellationException when it was cancelled.
 */
package async;

public interface AsyncResult {
    Object join();
}
