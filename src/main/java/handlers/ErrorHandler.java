/*
 * Logs a failure of rendering work.
 */
package handlers;

import listeners.Consumer;

import support.Logger;

/**
 * A Consumer that logs each rendering failure it receives, tagged GlProcessor.
 */
public final class ErrorHandler implements Consumer {
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object failure) {
        // The value must be a Throwable, or the cast throws ClassCastException.
        Logger.error("GlProcessor", "Rendering failed", (Throwable) failure);
    }
}
