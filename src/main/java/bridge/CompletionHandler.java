/*
 * Passes a finished job's outcome on to a completer: its value, its failure, or its cancellation.
 */
package bridge;

import async.AsyncResult;

import futures.Completer;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;

/**
 * Runs after a job finishes and copies its outcome onto a completer as a value, a cancellation or
 * a failure.
 */
public final class CompletionHandler implements Runnable {
    public final int kind;
    public final Completer completer;
    public final AsyncResult result;

    public CompletionHandler(int kind, Completer completer, AsyncResult result) {
        this.kind = kind;
        this.completer = completer;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            // Run as a completion handler, the job is already done, so join does not block here.
            this.completer.set(this.result.join());
        } catch (CancellationException cancelled) {
            this.completer.cancel();
        } catch (CompletionException failure) {
            // The cause is passed on rather than the CompletionException, so waiters see the job's
            // own failure.
            this.completer.setException(failure.getCause());
        }
    }
}
