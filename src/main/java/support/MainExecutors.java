/*
 * Executors that the callbacks are handed to.
 */
package support;

import java.util.concurrent.Executor;

public final class MainExecutors {
    /** Runs each task in place, on the calling thread. */
    public static Executor direct() {
        return Runnable::run;
    }
}
