/*
 * Builds an ongoing, minimum-priority progress notification for any BrowserNotification. The
 * caller picks the title, and the subtext shows the channel's title.
 */
package com.torbelix.android.jobs

import android.app.Notification
import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.torbelix.android.logic.R
import java.util.concurrent.TimeUnit

class NotificationProviderImpl : NotificationProvider {

    override fun createNotification(
        context: Context,
        browserNotification: BrowserNotification,
        @StringRes text: Int?,
    ): NotificationCompat.Builder {
        // Calls create without withChannel, so init must already have made the channel. A null
        // text falls back to notification_attendant_sync. The indeterminate flag in setProgress
        // shows a spinner, so the values 10 and 8 are not drawn as a fill. Ongoing means the user
        // cannot swipe it away, so the 20-second timeout (20000 ms, applied on Android 8 and
        // later) is what clears it.
        return browserNotification.create(context)
            .setContentTitle(context.getString(text ?: R.string.notification_attendant_sync))
            .setSubText(context.getString(browserNotification.channelTitle))
            .setSmallIcon(R.drawable.ic_logo_mini_placeholder)
            .setColor(context.getColor(R.color.color_accent))
            // notification properties
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setLocalOnly(true)
            .setProgress(10, 8, true)
            .setAutoCancel(false)
            .setUsesChronometer(false)
            .setShowWhen(true)
            .setCategory(Notification.CATEGORY_PROGRESS)
            // lower than usual priority to prevent showing in system tray even for APIs <= 25
            .setDefaults(0)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            // the notification is removed automatically after a delay
            .setTimeoutAfter(TimeUnit.SECONDS.toMillis(20))
    }

}
