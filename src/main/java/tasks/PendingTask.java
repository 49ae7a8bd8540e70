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

    /** The returned task completes with what continuation returns. */
    public final PendingTask continueWith(Executor executor, Continuation continuation) {
        PendingTask next = new PendingTask();
        whenCompleteAsync((value, failure) -> {
            try {
                next.complete(continuation.handleTaskResult(this));
            } catch (RuntimeException thrown) {
                next.completeExceptionally(thrown);
            }
        }, executor);
        return next;
    }

    /** The returned task completes as the task that continuation returns does. */
    public final PendingTask continueWithTask(Executor executor, Continuation continuation) {
        PendingTask next = new PendingTask();
        continueWith(executor, continuation).whenComplete((task, failure) -> {
            if (failure != null) {
                next.completeExceptionally(failure);
                return;
            }
            ((PendingTask) task).whenComplete((value, taskFailure) -> {
                if (taskFailure != null) {
                    next.completeExceptionally(taskFailure instanceof CompletionException ? taskFailure.getCause() : taskFailure);
                } else {
                    next.complete(value);
                }
            });
        });
        return next;
    }
}
