/*
 * Sets the processor's renderer up for the output surface, then resolves the completer.
 */
package util;

import core.OutputConfig;

import futures.Completer;

import render.GlProcessor;

/**
 * A Runnable that sets up the processor's renderer for the output surface and then resolves the
 * completer with null, so anyone waiting on it learns that setup has finished.
 */
public final class InitTask implements Runnable {
    public final GlProcessor processor;
    public final OutputConfig outputConfig;
    public final Completer completer;

    public InitTask(GlProcessor processor, OutputConfig outputConfig, Completer completer) {
        this.processor = processor;
        this.outputConfig = outputConfig;
        this.completer = completer;
    }

    @Override
    public final void run() {
        // setUp runs before set, so a waiter never sees the completer resolved before setup ends;
        // if setUp throws, set is never reached.
        this.processor.renderer.setUp(this.outputConfig.surface);
        this.completer.set(null);
    }
}
