/*
 * Requests messaging tokens: the app, the client of the proxy service, the installations and
 * the one thread that every token request's network step runs on.
 */
package rpc;

import app.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import installations.InstallationsApi;

import proxyapi.ProxyClient;

import threads.NamedThreadFactory;

public final class TokenRpc {
    public final App app;
    public final ProxyClient client;
    public final InstallationsApi installations;
    public final ExecutorService networkIo = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"));

    public TokenRpc(App app, ProxyClient client, InstallationsApi installations) {
        this.app = app;
        this.client = client;
        this.installations = installations;
    }
}
