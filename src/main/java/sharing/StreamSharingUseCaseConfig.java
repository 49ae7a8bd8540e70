/*
 * The use case config of stream sharing, over a fixed copy of its options.
 */
package sharing;

import config.ImmutableConfig;
import config.UseCaseConfig;

public final class StreamSharingUseCaseConfig implements UseCaseConfig {
    public final ImmutableConfig config;

    public StreamSharingUseCaseConfig(ImmutableConfig config) {
        this.config = config;
    }
}
