/*
 * Receives connectivity broadcasts for its owner, a NetworkTypeObserver, and updates the owner's
 * network type from the active network.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.media.EventDispatchTask;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public ConnectivityReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        new EventDispatchTask(4, this, context).run();
    }
}
