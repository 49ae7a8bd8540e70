/*
 * The client of the proxy service.
 */
package proxyapi;

import api.ApiClient;

public final class ProxyClient extends ApiClient {
}
