/*
 * Keeps the type of the active network, as a network type code.
 */
package playerutil;

public final class NetworkTypeObserver {
    public volatile int networkType;

    public final void updateNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
