package com.torbelix.android.jobs

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat

/**
 * Builds a notification builder for a BrowserNotification, with an optional string resource as its
 * title.
 */
interface NotificationProvider {
    fun createNotification(
        context: Context,
        browserNotification: BrowserNotification,
        @StringRes text: Int? = null,
    ): NotificationCompat.Builder
}
