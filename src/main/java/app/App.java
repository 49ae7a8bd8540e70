/*
 * The application the services run for, with its options; a deleted app is not used.
 */
package app;

public final class App {
    public final AppOptions options;
    public volatile boolean deleted;

    public App(AppOptions options) {
        this.options = options;
    }

    public final void checkNotDeleted() {
        if (this.deleted) {
            throw new IllegalStateException("App was deleted");
        }
    }
}
