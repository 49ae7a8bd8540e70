/*
 * Stand-in for the proxy service, which can't be had here: it answers a token request with a
 * messaging token made from the request's sender, installation and auth token.
 */
package proxy;

import java.util.Objects;

public final class ProxyService {
    public static String requestToken(ProxyRequest request) {
        return request.appIdentifier + ":" + request.installationId + ":"
                + Integer.toHexString(Objects.hash(request.applicationId, request.apiKey, request.token));
    }
}
