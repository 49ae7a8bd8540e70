/*
 * Stand-in for the messaging library's service: it counts the intents it was started for, and
 * finishTask(intent) finishes the work of one; when none is left running, the service stops itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public int runningTasks;
    public int lastStartId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            this.runningTasks++;
            this.lastStartId = startId;
        }
        return START_NOT_STICKY;
    }

    public void finishTask(Intent intent) {
        synchronized (this) {
            this.runningTasks--;
            if (this.runningTasks == 0) {
                stopSelfResult(this.lastStartId);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
