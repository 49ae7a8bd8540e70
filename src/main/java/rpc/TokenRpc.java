/*
 * Requests messaging tokens: the app, the client of the proxy service and the installations.
 */
package rpc;

import app.App;

import installations.InstallationsApi;

import proxyapi.ProxyClient;

public final class TokenRpc {
    public final App app;
    public final ProxyClient client;
    public final InstallationsApi installations;

    public TokenRpc(App app, ProxyClient client, InstallationsApi installations) {
        this.app = app;
        this.client = client;
        this.installations = installations;
    }
}
