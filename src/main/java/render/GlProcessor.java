/*
 * Runs rendering work on its own GL thread, with the renderer it owns.
 */
package render;

import handlers.ErrorHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threads.NamedThreadFactory;

public final class GlProcessor {
    public final GlRenderer renderer = new GlRenderer();
    public final ExecutorService glThread = Executors.newSingleThreadExecutor(new NamedThreadFactory("GL Thread"));

    /** Runs task on the GL thread; a failure goes to errorHandler. */
    public final void submit(Runnable task, ErrorHandler errorHandler) {
        this.glThread.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException failure) {
                errorHandler.accept(failure);
            }
        });
    }
}
