/*
 * The features of the proxy service that calls require.
 */
package proxy;

import features.Feature;

public final class ProxyFeatures {
    public static final Feature PROXY = new Feature("proxy_token", 1);
}
