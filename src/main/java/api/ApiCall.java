/*
 * A built call to a service.
 */
package api;

import features.Feature;

import sync.GuardedTask;

/**
 * Bundles the features a service call needs, the guarded task that performs it, and its method id;
 * ApiClient.execute runs the task.
 */
public final class ApiCall {
    public final Feature[] features;
    public final GuardedTask call;
    public final int methodId;

    public ApiCall(Feature[] features, GuardedTask call, int methodId) {
        this.features = features;
        this.call = call;
        this.methodId = methodId;
    }
}
