/*
 * Fetches Home screen cards from a content endpoint, stores each one in the database and raises a
 * notification for stored cards that are unread and flagged as notifications. goodToGo holds the
 * job back until six hours after install; doInBackground then starts a TentaGoRequestDispatcher,
 * either at once on its own thread or after a delay on a one-shot Timer. The dispatcher builds the
 * request URL from the newest stored card timestamp and hands it to Elbero along with the shared
 * httpListener. The listener parses the body, saves cards through saveDynamicCard, shows
 * notifications, broadcasts the count and calls finish. The inherited success and retval fields
 * carry the outcome to BackgroundJob.
 */
package com.torbelix.android.services.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.format.DateUtils;

import com.torbelix.android.R;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DynamicCardData;
import com.torbelix.android.data.DynamicCardDataSource;
import com.torbelix.android.data.Gradient;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.services.BackgroundJob;
import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.NotificationCenter;
import com.torbelix.android.util.TentaRequestUtils;

import elbero.Elbero;
import elbero.HttpListenerLite;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * Background delayed service for downloading new Home screen cards, and firing notifications
 * for important messages that need the user to be notified.
 *
 */
public final class DynamicCardJob extends BackgroundJob {
  /**
   * Delay read from the start bundle and passed straight to Timer.schedule, so it is in
   * milliseconds; 0 or absent means run at once.
   */
  private static final String KEY_DELAY = "Key.Tenta.DynamicCard.Start.DELAY";
  private static final String KEY_RESPONSE_STATUS = "Key.Tenta.DynamicCard.Response.STATUS";
  /**
   * Holds the HTTP status from onDone, or RESPONSE_ERROR when the request could not be dispatched
   * at all.
   */
  private static final String KEY_RESPONSE_CODE = "Key.Tenta.DynamicCard.Response.CODE";
  private static final int RESPONSE_ERROR = -1;
  /**
   * Action of the broadcast sent by broadcastCards, which carries the number of cards saved.
   */
  public static final String BROADCAST_DYNAMICCARD_ARRIVED = "com.torbelix.android.dynamiccards.NEW";

  /**
   * A single listener instance serves every dispatch this job makes, so each response writes into
   * the same success and retval.
   */
  private final TentaGoHttpListener httpListener = new TentaGoHttpListener();

  public DynamicCardJob(@NonNull Context context, @Nullable JobParameters jobParameters) {
    super(context, jobParameters, BackgroundJobManager.Job.DYNAMICCARD);
  }

  @Override
  protected boolean goodToGo(boolean OSjob) {
    // NOW also serves as the default install stamp, so a missing stamp gives timeSinceInstall 0
    // and blocks the job; for example, an install 2 hours ago gives 2h < 6h and returns false.
    final long NOW = System.currentTimeMillis();
    final long DELTA6H = DateUtils.HOUR_IN_MILLIS * 6L;
    long timeSinceInstall = NOW - GlobalProps.getLong(context, "tenta-app.installed", NOW);
    if (timeSinceInstall < DELTA6H) return false;
    return super.goodToGo(OSjob);
  }

  @Override
  protected Boolean doInBackground(Bundle... extras) {
    // Without a start bundle nothing is dispatched and false is returned.
    if (extras == null || extras.length < 1 || extras[0] == null) return false;
    Bundle inBundle = extras[0];
    int delay = inBundle.getInt(KEY_DELAY, 0);
    if (delay == 0) {
      Thread t = new Thread(new TentaGoRequestDispatcher());
      t.setName("notif");
      t.start();
    } else {
      // A fresh Timer is made for each run; it is cancelled in a finally block after its single
      // task, so its thread ends even when run throws.
      final Timer timer = new Timer("dynami-card-data");
      timer.schedule(new TentaGoRequestDispatcher() {
        @Override
        public void run() {
          try {
            super.run();
          } finally {
            timer.cancel();
          }
        }
      }, delay);
    }
    // True only means the request was started; the real result arrives later through the listener
    // or the catch block, both of which call finish.
    return true;
  }

  @Override
  public void finish() {
    super.finish();
  }

  /**
   * Extends TimerTask so the same class can be run by a plain Thread or scheduled on a Timer.
   */
  private class TentaGoRequestDispatcher extends TimerTask {
    @Override
    public void run() {
      Locale locale = Locale.getDefault();
      long stamp = DynamicCardDataSource.getLastCardTimestamp(new DBContext(context, null));
      // The stored stamp is in milliseconds and the server receives seconds, e.g. 12345000 becomes
      // 12345.
      stamp = stamp / 1000L;
      String url = "https://content.example/api/content/v1/card?device_key="
          + GlobalProps.getInstallationId(context)
          + "&app_version=2122"
          + "&android_version=" + Build.VERSION.SDK_INT
          + "&lang=" + Uri.encode(locale.toString())
          + "&last_card_stamp=" + stamp;
      // If building or sending the request throws, the job fails at once with RESPONSE_ERROR;
      // otherwise finish is left to the listener's onDone.
      try {
        Elbero.loadUrlReqLite(TentaRequestUtils.createRequest(url), httpListener);
      } catch (Exception e) {
        success = false;
        retval.putLong(KEY_RESPONSE_CODE, RESPONSE_ERROR);
        finish();
      }
    }
  }

  /**
   * Returns the stored card, or null when a required field ("id", "title") is missing, a color
   * string cannot be parsed or the insert throws.
   */
  @Nullable
  private DynamicCardData saveDynamicCard(JSONObject card) {
    try {
      DBContext dbc = new DBContext(context, null);
      // Server times are in seconds and are multiplied by 1000 below; created_at defaults to now
      // and updated_at defaults to created_at.
      long createdTime = card.optLong("created_at", System.currentTimeMillis() / 1000L);
      // The server id is offset by 30000 (id 7 becomes 30007), and that value is later used as the
      // notification id; the notification flag is true only for the value 1.
      DynamicCardData processedCard = new DynamicCardData(
          card.getInt("id") + 30000,
          card.getString("title"),
          card.optString("content", null),
          card.optString("action", null),
          card.optString("url", "https://site.example/help-center"),
          card.optString("icon_small"),
          card.optString("icon_large"),
          card.optString("header_img"),
          (float) card.optDouble("header_fx", 0.5f),
          (float) card.optDouble("header_fy", 0.5f),
          card.optInt("priority", 0),
          Color.parseColor(card.optString("bg_main", "#ffffff")),
          Color.parseColor(card.optString("bg_action", "#00bcd4")),
          Color.parseColor(card.optString("fg_title", "#232628")),
          Color.parseColor(card.optString("fg_content", "#232628")),
          Color.parseColor(card.optString("fg_action", "#ffffff")),
          Color.parseColor(card.optString("fg_close", "#232628")),
          Gradient.parse(context.getResources(), card.optString("bg_gradient", null)),
          card.optLong("delay", 0L) * 1000L,
          card.optLong("expires_at", 0L) * 1000L,
          card.optLong("updated_at", createdTime) * 1000L,
          createdTime * 1000L,
          card.optInt("notification", 0) == 1
      );
      return DynamicCardDataSource.insertUpdateData(dbc, processedCard);
    } catch (Exception e) {
      // malformed card is skipped
    }
    return null;
  }

  private class TentaGoHttpListener implements HttpListenerLite {
    @Override
    public void onDone(long r, String m, String j) {
      // Only HTTP 200 counts as success, but code and message are stored whatever the response.
      success = r == 200;
      retval.putLong(KEY_RESPONSE_CODE, r);
      retval.putString(KEY_RESPONSE_STATUS, m);

      /*** Handle body here ***/
      if (r == 200) {
        /**
         * Parsing server response...
         */
        int rxCards = 0;
        // Any parse or JSON error ends the loop, but the cards already counted are still broadcast
        // below.
        try {
          JSONObject responseObject = new JSONObject(j);
          String status = responseObject.getString("status");
          if (status.equals("OK")) responseObject.getInt("code");
          // A missing or null "data" field means no cards, so no broadcast follows.
          if (responseObject.has("data") && ! responseObject.isNull("data")) {
            JSONObject userData = responseObject.getJSONObject("data");
            if (userData != null && userData.has("cards")) {
              JSONArray cards = userData.getJSONArray("cards");
              for (int i = 0; i < cards.length(); i++) {
                JSONObject jsonCard = cards.getJSONObject(i);
                DynamicCardData savedCard;
                if ((savedCard = saveDynamicCard(jsonCard)) != null) {
                  rxCards++;
                  // Read state comes from the stored record, so a card already marked read does
                  // not notify again after a re-fetch.
                  if (! savedCard.isRead() && savedCard.isNotification()) {
                    final DynamicCardData card = savedCard;
                    // The large icon is preferred, with a fallback to the small one when the large
                    // URL is null or empty.
                    String iconUrl = savedCard.getIconUrlLarge() == null || savedCard.getIconUrlLarge().isEmpty()
                        ? savedCard.getIconUrlSmall()
                        : savedCard.getIconUrlLarge();
                    if (iconUrl != null) {
                      // A notification is shown whether or not the icon loads; on failure it
                      // simply has no large icon.
                      BitmapLoader.load(context, iconUrl, new BitmapLoader.BitmapLoadedListener() {
                        @Override public void onBitmapLoaded(@NonNull String loadedUrl, @NonNull Bitmap icon) {
                          showNotificationFor(card, icon);
                        }
                        @Override public void onBitmapFailed(@Nullable String failedUrl) {
                          showNotificationFor(card, null);
                        }
                      });
                    } else {
                      showNotificationFor(savedCard, null);
                    }
                  }
                }
              }
            }
          }
        } catch (Exception e) {
          // keep the cards received so far
        }
        // Broadcast only when at least one card was saved.
        if (rxCards > 0) broadcastCards(rxCards);
      }
      /*** /Handle body here ***/
      finish();
    }
  }

  private void broadcastCards(int cardCount) {
    Intent intent = new Intent(BROADCAST_DYNAMICCARD_ARRIVED);
    intent.putExtra("tenta.dynamiccard", cardCount);
    context.sendBroadcast(intent);
  }

  /**
   * Content is HTML and is rendered through Html.fromHtml; null content becomes empty text.
   */
  @WorkerThread
  private void showNotificationFor(@NonNull DynamicCardData card, @Nullable Bitmap icon) {
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    PendingIntent pendingIntent;
    final String CARD_URL = card.getActionUrl();
    final String TITLE = card.getTitle();
    final CharSequence CONTENT = Html.fromHtml(card.getContent() == null ? "" : card.getContent());
    final int NOTIF_ID = card.getId();

    // The tap intent carries the card URL and the card id as its request code; the dismiss intent
    // carries no URL, so NotificationCloseReceiver ignores it.
    pendingIntent = NotificationCloseReceiver.createPendingIntent(context, NOTIF_ID, CARD_URL);
    PendingIntent deleteIntent = NotificationCloseReceiver.createPendingIntent(context, NOTIF_ID, null);

    NotificationCenter nc = NotificationCenter.HOMESCREEN_CARD;
    NotificationCompat.Builder builder = nc.create(context, nm);
    builder.setDefaults(0);
    builder.setContentTitle(TITLE);
    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(CONTENT));
    builder.setLargeIcon(icon);
    builder.setOnlyAlertOnce(true);
    builder.setOngoing(false);
    builder.setAutoCancel(true);
    builder.setSmallIcon(R.drawable.ic_tenta_mini_icon_cyan_24px);
    builder.setPriority(NotificationCompat.PRIORITY_LOW);
    builder.setUsesChronometer(false);
    builder.setColor(context.getResources().getColor(R.color.cyan));
    builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
    // Notifications are grouped under the channel id only when createGroup reports true.
    if (nc.createGroup(context, nm)) {
      builder.setGroup(nc.channelId);
      builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
    }
    builder.setContentIntent(pendingIntent);
    builder.setDeleteIntent(deleteIntent);
    Notification note = builder.build();

    // The card id is the notification id, so a card fetched again replaces its earlier
    // notification.
    nm.notify(NOTIF_ID, note);
  }
}
