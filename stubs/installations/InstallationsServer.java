/*
 * Stand-in for the installations server, which can't be had here: it issues a fresh auth token for
 * the installation id it is given.
 */
package installations;

import java.util.UUID;

public final class InstallationsServer {
    public static String issueToken(String installationId) {
        return installationId + "." + UUID.randomUUID();
    }
}
