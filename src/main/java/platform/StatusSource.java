/*
 * A source of platform status updates.
 */
package platform;

import config.UpdateSource;

public final class StatusSource implements UpdateSource {
}
