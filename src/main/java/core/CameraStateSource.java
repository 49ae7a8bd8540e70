/*
 * A source of camera state updates.
 */
package core;

import config.UpdateSource;

public final class CameraStateSource implements UpdateSource {
}
