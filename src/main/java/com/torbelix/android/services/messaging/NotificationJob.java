/*
 * Background job of the NOTIFICATION kind whose work does nothing: doInBackground ignores its
 * extras and reports success at once. Its public constants (a notification tag, id 955, the -10
 * recount value and two broadcast actions) are shared with code elsewhere in the program.
 */
package com.torbelix.android.services.messaging;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.services.BackgroundJob;
import com.torbelix.android.services.BackgroundJobManager;

public final class NotificationJob extends BackgroundJob {
  public static final String NOTIFICATION_TAG = "com.torbelix.android.NOTIFICATION";
  public static final int NOTIFICATION_ID = 955;
  public static final int VAL_NOTIFICATION_FORCERECOUNT = -10;
  public static final String BROADCAST_NOTIFICATIONS_ARRIVED = "com.torbelix.android.notification.NEW";
  public static final String BROADCAST_NOTIFICATIONS_UNREADCOUNT = "com.torbelix.android.notification.UNREAD";

  public NotificationJob(@NonNull Context context, @Nullable JobParameters jobParameters) {
    super(context, jobParameters, BackgroundJobManager.Job.NOTIFICATION);
  }

  @Override
  protected Boolean doInBackground(Bundle... extras) {
    // Returns true without reading the bundle, even when it is null.
    return true;
  }
}
