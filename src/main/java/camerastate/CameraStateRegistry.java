/*
 * The registered cameras, by key, under the registry's lock.
 */
package camerastate;

import cameracore.CameraKey;

import java.util.HashMap;

public final class CameraStateRegistry {
    public final Object lock = new Object();
    public final HashMap<CameraKey, Object> entries = new HashMap<>();
}
