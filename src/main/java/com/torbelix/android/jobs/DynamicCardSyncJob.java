/*
 * Fetches dynamic home screen cards from the content API and stores them, either once as soon as
 * constraints allow or every 24 hours. enqueue picks the mode from repeatHours, submits a unique
 * one-time or periodic work request, and returns a Flow of its WorkInfo. The worker waits for the
 * repositories, then requests the cards newer than the last stored one. It parses each card in the
 * JSON response and raises a notification for each unread card flagged as a notification. It then
 * inserts all parsed cards in one batch, and a failure at any step ends the run with a failure
 * result.
 */
package com.torbelix.android.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import kotlinx.coroutines.flow.Flow;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.torbelix.android.logic.R;
import com.torbelix.android.logic.system.NotificationCenter;
import com.torbelix.android.logic.system.NotificationCloseReceiver;
import com.torbelix.android.repo.main.CardsBridge;
import com.torbelix.android.repo.main.models.DynamicCard;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.utils.LinkManager;
import com.torbelix.android.utils.TentaRequestUtils;
import com.torbelix.android.utils.bitmap.RemoteImageModel;

import elbero.Elbero;
import elbero.HttpResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DynamicCardSyncJob implements BackgroundJob {

    /**
     * Zero selects a single run; any other value is the repeat interval in hours.
     */
    private final int repeatHours;

    private DynamicCardSyncJob(int repeatHours) {
        this.repeatHours = repeatHours;
    }

    static DynamicCardSyncJob instant() {
        return new DynamicCardSyncJob(0);
    }

    static DynamicCardSyncJob scheduled() {
        return new DynamicCardSyncJob(24);
    }

    @Override
    public Flow enqueue(Context context) {

        final String jobTag = getTag();
        final boolean instant = repeatHours == 0;
        // Instant runs use "sync-dynamic-cards" and periodic runs use
        // "sync-dynamic-cards-periodic", so the two modes never replace or block each other.
        final String jobName = jobTag + (instant ? "" : "-periodic");
        final WorkManager workManager = WorkManager.getInstance();

        WorkRequest syncRequest;
        if (instant) {
            syncRequest =
                    new OneTimeWorkRequest.Builder(DynamicCardSyncTask.class)
                            .setConstraints(getConstraints())
                            .addTag(jobTag)
                            .build();
            workManager.enqueueUniqueWork(jobName, ExistingWorkPolicy.KEEP,
                    (OneTimeWorkRequest) syncRequest);
        } else {
            // Repeats every 24 hours with a one-hour flex window, so each run falls within the
            // last hour of its period.
            syncRequest =
                    new PeriodicWorkRequest.Builder(DynamicCardSyncTask.class, repeatHours,
                            TimeUnit.HOURS, 1, TimeUnit.HOURS)
                            .setConstraints(getConstraints())
                            .addTag(jobTag)
                            .build();
            // REPLACE cancels any periodic work of the same name and keeps this request, so
            // following this request's id is reliable.
            workManager.enqueueUniquePeriodicWork(jobName, ExistingPeriodicWorkPolicy.REPLACE,
                    (PeriodicWorkRequest) syncRequest);
        }

        // An instant request that KEEP dropped is never run, so the work held under the name is
        // followed.
        return FlowLiveDataConversions.asFlow(instant
                ? Transformations.map(workManager.getWorkInfosForUniqueWorkLiveData(jobName),
                        infos -> infos == null || infos.isEmpty() ? null : infos.get(0))
                : workManager.getWorkInfoByIdLiveData(syncRequest.getId()));
    }

    @Override
    public String toString() {
        return "CARDS sync " + (repeatHours == 0 ? "INSTANT" : "PERIODIC");
    }

    @Override
    public String getTag() {
        return "sync-dynamic-cards";
    }

    /**
     * Dynamic home screen card sync task. Fetches new cards, stores them and shows a
     * notification for unread cards flagged as notifications.
     * <br>
     * Has 2 modes of operation: instant (asap) jobs and periodic jobs repeating every 24h.
     */
    public static final class DynamicCardSyncTask extends RepoWorker {

        public DynamicCardSyncTask(
                @NonNull Context context,
                @NonNull WorkerParameters params) {

            super(context, params);
        }

        @Override
        public Result doWork() {

            // A failure result is not retried, but a periodic request still runs again in its next
            // period.
            if (!awaitRepos()) {
                return Result.failure();
            }

            Locale locale = Locale.getDefault();

            Date lastCardTS = CardsBridge.getLastCardTimestamp();
            // The stored timestamp is in milliseconds and the query sends seconds; when no card is
            // stored, 0 is sent.
            long lastCardStamp = lastCardTS == null ? 0 : lastCardTS.getTime() / 1000;

            String url = LinkManager.current().GET_API + "api/content/v1/card?" +
                    "device_key=" + Globals.getInstallationId() +
                    "&app_version=2842" +
                    "&android_version=" + Build.VERSION.SDK_INT +
                    "&lang=" + locale.toString() +
                    "&last_card_stamp=" + lastCardStamp;


            try {
                // Blocks the worker thread until the response arrives. Any exception from the
                // request or from parsing becomes a failure result.
                HttpResponse resp = Elbero.loadUrlSync(TentaRequestUtils.createRequest(url));
                boolean success = processResponse(resp);
                return success ? Result.success() : Result.failure();
            } catch (Exception e) {
                return Result.failure();
            }
        }

        private boolean processResponse(HttpResponse resp) throws Exception {
            // Handle the received JSON response appropriately
            if (resp == null) {
                return false;
            }

            long statusCode = resp.getStatusCode();
            String statusMessage = resp.getStatusMessage();
            // The body is decoded with the platform default charset.
            String body = new String(resp.readAll());

            if (statusCode == 200) {
                JSONObject result = new JSONObject(body);
                JSONObject data = result.optJSONObject("data");

                if (data != null) {
                    // status and code are read from the top-level object, not from data. getString
                    // and getInt throw when a key is missing, and doWork turns that into a
                    // failure.
                    String status = result.getString("status");
                    int code = result.getInt("code");

                    // Only status OK, code 200 and a cards key lead to success, and an empty cards
                    // array still counts as success.
                    if (status.equals("OK") && code == 200 && data.has("cards")) {
                        JSONArray cards = data.getJSONArray("cards");

                        List<DynamicCard> cardsToInsert = new ArrayList<>();

                        for (int n = 0; n < cards.length(); n++) {
                            JSONObject card = cards.getJSONObject(n);

                            DynamicCard dCard = parseCard(card);
                            if (dCard != null) {
                                cardsToInsert.add(dCard);
                                // The notification is raised before the batch insert, so a card
                                // can be announced even if the insert later throws.
                                processCard(dCard);
                            }
                        }

                        if (!cardsToInsert.isEmpty()) {
                            CardsBridge.insertDynamicCards(cardsToInsert);
                        }

                        return true;
                    }
                }
            }
            return false;
        }

        private DynamicCard parseCard(JSONObject card) {
            try {
                // Timestamps arrive in seconds and are multiplied by 1000 below into milliseconds.
                // A missing created_at defaults to the current time in seconds.
                long createdAt = card.optLong("created_at", System.currentTimeMillis() / 1000);
                // The server id is shifted by 30000, so id 12 is stored as 30012. This shifted id
                // is also used later as the notification id.
                long id = card.getLong("id") + 30000L;
                byte type = 1;
                Date createdDate = new Date(createdAt * 1000);
                int priority = card.optInt("priority", 0);
                String title = card.getString("title");
                String content = card.optString("content", null);
                String actionTitle = card.optString("action", null);
                String actionUrl = card.optString("url", "https://torbelix.com/help-center");
                String iconSmall = card.optString("icon_small");
                String iconLarge = card.optString("icon_large");
                String headerImg = card.optString("header_img");
                Float fx = (float) card.optDouble("header_fx", 0.5d);
                Float fy = (float) card.optDouble("header_fy", 0.5d);
                // Color.parseColor throws on a malformed color string. Like a missing id or title,
                // this sends the card to the catch below and the card is dropped.
                int bg_main = Color.parseColor(card.optString("bg_main", "#ffffff"));
                int bg_action = Color.parseColor(card.optString("bg_action", "#00bcd4"));
                int fg_title = Color.parseColor(card.optString("fg_title", "#232628"));
                int fg_content = Color.parseColor(card.optString("fg_content", "#232628"));
                int fg_action = Color.parseColor(card.optString("fg_action", "#ffffff"));
                int fg_close = Color.parseColor(card.optString("fg_close", "#232628"));
                String gradientFlag = card.optString("bg_gradient", null);
                // A delay of 5 becomes 5000 ms, and a missing updated_at falls back to created_at.
                long delay = card.optLong("delay", 0) * 1000;
                long expireDate = card.optLong("expires_at", 0) * 1000;
                long lastUpdatedAt = card.optLong("updated_at", createdAt) * 1000;
                boolean isNotification = card.optInt("notification", 0) == 1;

                // Create model
                DynamicCard dCard = new DynamicCard(
                        id, type, createdDate, priority,
                        title, content, actionTitle, actionUrl,
                        iconSmall, iconLarge,
                        headerImg, fx, fy,
                        bg_main, bg_action,
                        fg_title, fg_content, fg_action, fg_close,
                        gradientFlag,
                        delay,
                        expireDate, lastUpdatedAt,
                        isNotification);

                return dCard;
            } catch (Exception e) {

            }

            // A null result makes processResponse skip this card and continue with the rest.
            return null;
        }

        private void processCard(DynamicCard card) {
            if (!card.isRead() && card.isNotification()) {
                // The large icon is used unless it is null or empty, in which case the small one
                // is used.
                String iconSrc = card.getIconUrlLarge() == null || card.getIconUrlLarge().isEmpty()
                        ? card.getIconUrlSmall() :
                        card.getIconUrlLarge();

                Bitmap iconBitmap = null;
                if (iconSrc != null) {
                    try {
                        // submit().get() waits for the download on the worker thread. If the load
                        // fails, the bitmap stays null and the notification is shown without a
                        // large icon.
                        iconBitmap = Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(new RemoteImageModel(iconSrc))
                                .submit().get();
                    } catch (Exception e) {
                    }
                }

                showNotificationFor(card, iconBitmap);
            }
        }

        private void showNotificationFor(DynamicCard card, Bitmap bitmap) {
            Context c = getApplicationContext();
            final NotificationManager notificationManager =
                    (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

            // Tapping sends the card's action URL to the close receiver, while dismissing sends
            // null; both intents are keyed by the card id.
            PendingIntent ciPendingIntent =
                    NotificationCloseReceiver.createPendingIntent(c, card.getId(),
                            card.getActionUrl());

            PendingIntent cdPendingIntent =
                    NotificationCloseReceiver.createPendingIntent(c, card.getId(),
                            null);

            // Null content is shown as empty text rather than passed to the HTML parser.
            Spanned cardContent = Html.fromHtml(card.getContent() == null ? "" : card.getContent());

            final NotificationCenter nCenter =
                    NotificationCenter.HOMESCREEN_CARD;

            NotificationCompat.Builder builder = nCenter.create(c, notificationManager);
            // Clears the default sound, vibration and lights.
            builder.setDefaults(0);
            builder.setContentTitle(card.getTitle());
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(cardContent));
            builder.setLargeIcon(bitmap);
            builder.setOnlyAlertOnce(true);
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_notification_accent);
            builder.setPriority(NotificationCompat.PRIORITY_LOW); // No sound, no peek
            builder.setUsesChronometer(false);
            builder.setColor(c.getResources().getColor(R.color.color_accent));
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);

            // Create notification group if possible
            if (nCenter.createGroup(c, notificationManager)) {
                // The channel id serves as the group key, and only the group summary alerts.
                builder.setGroup(nCenter.channelId)
                        .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
            }

            builder.setContentIntent(ciPendingIntent);
            builder.setDeleteIntent(cdPendingIntent);

            final Notification notification = builder.build();
            // The card id doubles as the notification id, so a card that arrives again updates its
            // existing notification instead of adding another.
            notificationManager.notify((int) card.getId(), notification);
        }
    }
}
