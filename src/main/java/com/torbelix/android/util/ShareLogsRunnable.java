/*
 * Wraps an activity in a Runnable whose run passes it to ExceptionCatcher.shareCurrentSessionLogs,
 * so sharing the session logs can be posted or deferred.
 */
package com.torbelix.android.util;

import android.app.Activity;

import com.torbelix.android.ExceptionCatcher;

final class ShareLogsRunnable implements Runnable {
    final Activity activity;

    ShareLogsRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ExceptionCatcher.shareCurrentSessionLogs(activity);
    }
}
