/*
 * The call that sends a token request to the proxy service and gives its answer.
 */
package util;

import api.ApiClient;

import proxy.ProxyRequest;
import proxy.ProxyService;

import sync.GuardedTask;

public final class TaskAdapter implements GuardedTask {
    public final int kind;
    public final ApiClient client;
    public final ProxyRequest request;

    public TaskAdapter(int kind, ApiClient client, ProxyRequest request) {
        this.kind = kind;
        this.client = client;
        this.request = request;
    }

    @Override
    public final Object runTask() {
        return ProxyService.requestToken(this.request);
    }
}
