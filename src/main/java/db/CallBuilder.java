/*
 * Builds a call to a service: the features it needs, the work that sends it, and its method id.
 */
package db;

import api.ApiCall;

import features.Feature;

import sync.GuardedTask;

public final class CallBuilder {
    public Feature[] features;
    public GuardedTask call;
    public int methodId;

    public static CallBuilder builder() {
        return new CallBuilder();
    }

    public final ApiCall build() {
        return new ApiCall(this.features, this.call, this.methodId);
    }
}
