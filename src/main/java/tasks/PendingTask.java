/*
 * A task that the code which made it completes; continuations run on the given executor once it is
 * done.
 */
package tasks;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;

public class PendingTask extends CompletableFuture<Object> {
    public final boolean isSuccessful() {
        return isDone() && !isCompletedExceptionally();
    }

    /** The value of a successful task; a failed task throws its failure wrapped in CompletionException. */
    public final Object getResult() {
        return join();
    }

    /** The failure of a failed task; null while it runs, after success, or when it was cancelled. */
    public final Exception getException() {
        if (!isCompletedExceptionally() || isCancelled()) {
            return null;
        }
        try {
            join();
            return null;
        } catch (CompletionException failure) {
            return (Exception) failure.getCause();
        }
    }

    /** Stages made from this task are tasks too. */
    @Override
    public <U> CompletableFuture<U> newIncompleteFuture() {
        return (CompletableFuture<U>) new PendingTask();
    }

    /** The returned task completes with what continuation returns, or fails with what it throws. */
    public final PendingTask continueWith(Executor executor, Continuation continuation) {
        return (PendingTask) handleAsync((value, failure) -> continuation.handleTaskResult(this), executor);
    }

    /** The returned task completes as the task that continuation returns does. */
    public final PendingTask continueWithTask(Executor executor, Continuation continuation) {
        return (PendingTask) continueWith(executor, continuation).thenCompose(task -> (PendingTask) task);
    }
}
