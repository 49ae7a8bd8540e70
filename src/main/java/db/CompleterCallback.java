/*
 * Resolves a completer with the result it is given.
 */
package db;

import futures.Completer;

import listeners.Consumer;

public final class CompleterCallback implements Consumer {
    public final int kind;
    public final Completer completer;

    public CompleterCallback(int kind, Completer completer) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public final void accept(Object result) {
        this.completer.set(result);
    }
}
