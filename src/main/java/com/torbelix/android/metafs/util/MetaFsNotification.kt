/*
 * Wraps a NotificationCompat builder on the vault channel for the notification identified by id,
 * plus a counter, an optional progress tracker and an optional canceller. Callers switch the
 * builder between a started look, which is ongoing with a progress icon, and a finished look,
 * which is dismissable with a success or failure icon. Both reapply the accent color and a title
 * picked from the manager's current vault availability. The counter's increment and decrement
 * return the new value.
 */
package com.torbelix.android.metafs.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationCompat
import com.torbelix.android.jobs.BrowserNotification
import com.torbelix.android.metafs.R

@Suppress("DEPRECATION")
class MetaFsNotification(context: Context, val id: Int) {

    val builder = NotificationCompat.Builder(context, BrowserNotification.VAULT.channelId)

    var number = 0

    var multiPercentageTracker: MultiPercentageTracker<Long>? = null
    var canceller: Runnable? = null

    /**
     * mContext is internal to the support library, hence the suppression. `== true` treats a null
     * availability as false and picks the download title.
     */
    @SuppressLint("RestrictedApi")
    private fun applyTitleAndColor() {
        val context = builder.mContext
        builder.setColor(context.getColor(R.color.color_accent))
        builder.setContentTitle(context.getString(if (retrieveMetaFsManager().mediaVaultAvailable == true) R.string.notification_channel_vault_title else R.string.notification_channel_download_title))
    }

    fun decrementNumber(): Int {
        return --number
    }

    fun incrementNumber(): Int {
        return ++number
    }

    fun setFinishedAppearance(success: Boolean) {
        applyTitleAndColor()
        // Not ongoing, so the user can swipe the finished notification away.
        builder.setOngoing(false)
        builder.setSmallIcon(if (success) R.drawable.ic_download_complete_placeholder else R.drawable.ic_download_fail_placeholder)
    }

    fun setStartedAppearance() {
        applyTitleAndColor()
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.ic_download_progress_placeholder)
    }
}
