/*
 * Posts work to a handler's looper.
 */
package playerutil;

import android.os.Handler;

public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns the handler's own answer, which is false when the runnable could not be queued.
     */
    public final boolean post(Runnable runnable) {
        return this.handler.post(runnable);
    }
}
