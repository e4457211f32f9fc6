/*
 * Handles taps on card notifications. createPendingIntent builds a broadcast back to this receiver
 * carrying the close action, the card id and, for taps only, the card URL. onReceive acts only
 * when a URL is present: it marks the card read if it exists and opens the URL in a new task.
 */
package com.torbelix.android.services.messaging;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DynamicCardData;
import com.torbelix.android.data.DynamicCardDataSource;
import com.torbelix.android.data.ITentaData;

public class NotificationCloseReceiver extends BroadcastReceiver {
  private static final String ACTION_NOTIFICATION_CLOSE = "com.torbelix.android.NOTIFICATION_CLOSE";
  private static final String KEY_NOTIFICATION_ID = "com.torbelix.android.notificationId";
  private static final String KEY_NOTIFICATION_URL = "com.torbelix.android.notificationUrl";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      if (ACTION_NOTIFICATION_CLOSE.equals(intent.getAction())) {
        final int noteId = intent.getIntExtra(KEY_NOTIFICATION_ID, 0);
        final String url;
        // Intents without a URL end here, so dismissing a notification leaves its card unread.
        if ((url = intent.getStringExtra(KEY_NOTIFICATION_URL)) != null) {
          DBContext dbc = new DBContext(context, null);
          DynamicCardData dynamicCard = (DynamicCardData) DynamicCardDataSource
              .getData(dbc, ITentaData.Type.DYNAMICCARD_DATA, noteId);
          if (dynamicCard != null && ! dynamicCard.isRead()) {
            dynamicCard.setRead(dbc, true);
          }
          Intent intentUrl = new Intent();
          intentUrl.setData(Uri.parse(url));
          // The activity is started from a receiver context rather than an activity, which is why
          // FLAG_ACTIVITY_NEW_TASK is added.
          intentUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intentUrl);
        }
      }
    }
  }

  public static PendingIntent createPendingIntent(@NonNull Context context, int notificationId, @Nullable String url) {
    Intent intent = new Intent(context, NotificationCloseReceiver.class);
    intent.setAction(ACTION_NOTIFICATION_CLOSE);
    intent.putExtra(KEY_NOTIFICATION_ID, notificationId);
    if (url != null) intent.putExtra(KEY_NOTIFICATION_URL, url);
    // With a URL the request code is the card id, so each card gets its own tap intent; without
    // one every intent shares code 0, and FLAG_UPDATE_CURRENT replaces the extras of any match.
    return PendingIntent.getBroadcast(
        context.getApplicationContext(), url == null ? 0 : notificationId,
        intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
}
