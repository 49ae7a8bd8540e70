/*
 * This app installation: its id, and auth tokens that the installations server issues for it.
 */
package installations;

import java.util.UUID;

import tasks.PendingTask;

public final class Installations implements InstallationsApi {
    public final String installationId = UUID.randomUUID().toString();

    /** A task of the installation token. */
    @Override
    public final PendingTask getToken() {
        PendingTask task = new PendingTask();
        task.complete(new InstallationToken(InstallationsServer.issueToken(this.installationId)));
        return task;
    }
}
