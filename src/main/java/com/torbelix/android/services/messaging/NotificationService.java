package com.torbelix.android.services.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.torbelix.android.repo.EncryptionManager;
import com.torbelix.android.TentaApplication;
import com.torbelix.android.services.BackgroundJob;
import com.torbelix.android.services.BackgroundJobManager;

/**
 * Service that runs the notification job through {@link BackgroundJobManager} and
 * implements {@link BackgroundJob.BackgroundJobCallback} in order to run it again
 * each time it finishes.
 *
 * @see BackgroundJobManager
 * @see BackgroundJob.BackgroundJobCallback
 */
public class NotificationService extends Service implements BackgroundJob.BackgroundJobCallback {

    public static final String KEY_STOPSERVICE = "com.torbelix.android.StopService";

    @Override
    public void onCreate() {
    }

    /**
     * If the startId is set and this method normally returns START_STICKY the service may be
     * started with a {@code null} Intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A stop request is marked only by the extra. A null intent from a sticky restart never
        // stops the service; it starts the job again.
        final boolean stopSelf = (intent != null && intent.hasExtra(KEY_STOPSERVICE));
        if (stopSelf) {
            stopSelf();
            return Service.START_NOT_STICKY;
        } else {
            // The job is started on a background thread, so onStartCommand does not wait for it.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    BackgroundJobManager.start(getApplicationContext(), null, createBundle(true, 0),
                            NotificationService.this, BackgroundJobManager.Job.NOTIFICATION);
                }
            });
            // Sticky, so after a kill the system restarts the service with a null intent, which
            // the branch above treats as a start.
            return Service.START_STICKY;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Makes sure the PIN is requested again when the task is removed from the recent task list.
     *
     * @param rootIntent The original root intent that was used to launch
     *                   the task that is being removed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        EncryptionManager.ensurePIN(this); // the PIN check moved from the application to EncryptionManager
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onJobStarted(@NonNull final BackgroundJob job, final boolean success) {}

    @Override
    public void onJobFinished(@NonNull final BackgroundJob job, final boolean success, @NonNull final Bundle retval) {

        // A missing code reads as 0 and falls to the default branch, which retries after one
        // minute.
        final int code = (int) retval.getLong("Key.Tenta.Notification.Response.CODE", 0);
        retval.getString("Key.Tenta.Notification.Response.STATUS", "invalid");

        switch (code) {
            // These codes restart the job at once, with a zero delay.
            case 200: // OK
            case 502: // Bad Gateway
            {
                BackgroundJobManager.start(getApplicationContext(), null, createBundle(true, 0),
                        NotificationService.this, BackgroundJobManager.Job.NOTIFICATION);
                break;
            }

            // Only this code ends the loop: no further job is started.
            case -2:
            {
                stopSelf();
                break;
            }

            default: {
                // 1000 * 60 = 60000 ms.
                BackgroundJobManager.start(getApplicationContext(), null, createBundle(true, 1000*60), // 1 min delay
                        NotificationService.this, BackgroundJobManager.Job.NOTIFICATION);
            }
        }
    }

    /**
     * The interval is stored under the DELAY key, so it is in milliseconds (0 or 60000 here).
     */
    private Bundle createBundle(final boolean once, final int interval) {
        Bundle bundle = BackgroundJobManager.createBundle(once);
        bundle.putInt("Key.Tenta.Notification.Start.DELAY", interval);
        return bundle;
    }
}
