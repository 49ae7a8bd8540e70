/*
 * The last step of the token request: gives the token, or fails as the request did.
 */
package messaging;

import tasks.Continuation;
import tasks.PendingTask;

public final class TokenCallback implements Continuation {
    public final String installationId;
    public final int kind;

    public TokenCallback(String installationId, int kind) {
        this.installationId = installationId;
        this.kind = kind;
    }

    @Override
    public final Object handleTaskResult(PendingTask task) {
        return task.getResult();
    }
}
