/*
 * Gives the auth token of this app installation.
 */
package installations;

import tasks.PendingTask;

public interface InstallationsApi {
    PendingTask getToken();
}
