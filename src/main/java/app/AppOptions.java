/*
 * The options an app is set up with.
 */
package app;

public final class AppOptions {
    public final String apiKey;
    public final String applicationId;

    public AppOptions(String apiKey, String applicationId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
    }
}
