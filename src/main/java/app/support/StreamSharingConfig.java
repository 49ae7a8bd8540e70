/*
 * Holds and builds the configuration for the stream-sharing use case. The constructor that takes a
 * mutable config (kind 1) checks the target class and then fills in the capture type, the target
 * class, and a target name when none is set. The no-argument constructor (kind 0) starts from an
 * empty config. getConfig returns the config only for non-zero kinds. getUseCaseConfig wraps an
 * immutable config built from the current contents.
 */
package app.support;

import core.ConfigHolder;

import java.util.UUID;

import config.CaptureType;
import config.ConfigBuilder;
import config.ConfigOption;
import config.ImmutableConfig;
import config.MutableConfig;
import config.UseCaseConfig;

import target.TargetConfig;

public final class StreamSharingConfig implements ConfigHolder, ConfigBuilder {
    public final MutableConfig config;
    public final int kind;

    public StreamSharingConfig(final MutableConfig mutableConfig) {
        this.kind = 1;
        this.config = mutableConfig;
        final ConfigOption targetClassOption = TargetConfig.TARGET_CLASS;
        // The null default makes retrieve return null when no target class is set.
        final Class clazz = (Class)mutableConfig.retrieve(targetClassOption, null);
        // Only a target class that is present and different is rejected. An absent class, or the
        // stream-sharing class itself, passes.
        if (clazz != null && !clazz.equals(sharing.StreamSharing.class)) {
            util.Strings.concat("Invalid target class configuration for ", this, ": ", clazz);
            throw null;
        }
        final CaptureType captureType = CaptureType.STREAM_SHARING;
        mutableConfig.insert(UseCaseConfig.CAPTURE_TYPE, captureType);
        mutableConfig.insert(targetClassOption, sharing.StreamSharing.class);
        final ConfigOption targetNameOption = TargetConfig.TARGET_NAME;
        // An existing target name is kept. Otherwise the name becomes the class's canonical name,
        // a hyphen and a random UUID, which differs for each instance.
        if (mutableConfig.retrieve(targetNameOption, null) == null) {
            mutableConfig.insert(targetNameOption,
                   sharing.StreamSharing.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }

    public StreamSharingConfig() {
        this.kind = 0;
        this.config = MutableConfig.create();
    }

    @Override
    public UseCaseConfig getUseCaseConfig() {
        return new sharing.StreamSharingUseCaseConfig(ImmutableConfig.from(this.config));
    }

    @Override
    public final MutableConfig getConfig() {
        // Kind 0 instances never return their config from here.
        switch (this.kind) {
            case 0:
                throw null;
            default:
                return this.config;
        }
    }
}
