/*
 * A token request to the proxy service.
 */
package proxy;

public final class ProxyRequest {
    public final String appIdentifier;
    public final String applicationId;
    public final String apiKey;
    public final String installationId;
    public final String token;

    /**
     * Values are stored as given, with no checks, so any may be null; appIdentifier comes before
     * applicationId, so swapped String arguments at a call site go unnoticed.
     */
    public ProxyRequest(String appIdentifier, String applicationId, String apiKey, String installationId, String token) {
        this.appIdentifier = appIdentifier;
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.installationId = installationId;
        this.token = token;
    }
}
