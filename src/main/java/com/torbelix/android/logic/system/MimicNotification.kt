/*
 * Shows a single ongoing VPN status notification built from the tracked state, traffic counters
 * and connect time, or cancels it. updateState and updateStats store new values and redraw only
 * when something changed. showNotification builds and posts the notification, and hide cancels it.
 * Both use the hash of the B_VPN channel id as the notification id, so each post replaces the
 * previous one.
 */
package com.torbelix.android.logic.system

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.torbelix.android.jobs.BrowserNotification
import com.torbelix.android.jobs.create
import com.torbelix.android.logic.R
import com.torbelix.android.mimic.MimicState
import com.torbelix.android.mimic.SimpleVPNState
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils

class MimicNotification(private val notificationManager: NotificationManager?) {

    /**
     * Compared against MimicState constants and starts at 0.
     */
    internal var state: Byte = 0
    internal var bytesOut: Long = 0
    internal var bytesIn: Long = 0
    /**
     * Holds epoch millis from the first CONNECTED state. 0 means no time has been set yet.
     */
    internal var startTime: Long = 0
    // Cleared by hide, so the next updateState posts again even with an unchanged state.
    private var shown = false

    @SuppressLint("StringFormatInvalid")
    internal fun showNotification(context: Context, zone: Zone?) {
        // Returns without changing shown, so the next call tries to post again.
        if (notificationManager == null) {
            Logger.MIMIC.w{"halt showing notification for invalid context or notification manager"}
            return
        }
        val notification = BrowserNotification.B_VPN
        // A missing zone, a zone with VPN off, or a disconnected state cancels the notification
        // instead of posting it.
        if (zone == null || !zone.isVpnOn || state == MimicState.DISCONNECTED) {
            Logger.MIMIC.w{"mimic vpn is off for the current zone, cancelling notification!"}
            hide()
            return
        }

        // Maps the raw byte to a simple state and formats that state's description with the zone's
        // city and short country.
        val simpleState = SimpleVPNState.StateCompanion.forState(SimpleVPNState.StateCompanion.fromMimicState(state))
        val description = context.getString(
            simpleState.descriptionRes,
            zone.city, zone.countryShort)
        val builder = notification.create(context)

        builder.setContentTitle(context.getString(R.string.notification_channel_bvpn_title))
        builder.setContentText(description)
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(true)
        builder.setAutoCancel(false)
        builder.setDefaults(0)
        builder.setSmallIcon(R.drawable.ic_vpn_lock_placeholder)
        builder.priority = NotificationCompat.PRIORITY_LOW
        builder.color = context.getColor(R.color.color_accent)
        builder.setCategory(NotificationCompat.CATEGORY_STATUS)
        // With the chronometer on, the displayed duration counts up from startTime.
        builder.setWhen(this.startTime)

        // Use the Chronometer for displaying the duration
        builder.setUsesChronometer(true)

        builder.setLocalOnly(true)

        // Adds the transfer line only after traffic exists. For example, 0 in and 0 out keeps the
        // short text.
        if (this.bytesIn + this.bytesOut > 0) {
            // see if more text can be shown
            val bigText = context.getString(R.string.notification_mimic_transferred,
                TentaUtils.formatFileSize(this.bytesOut),
                TentaUtils.formatFileSize(this.bytesIn))
            builder.setStyle(
                NotificationCompat.BigTextStyle().bigText("""
    $description
    $bigText
    """.trimIndent()))
        }

        // Reusing the same id updates the notification in place instead of stacking new ones.
        notificationManager.notify(notification.channelId.hashCode(), builder.build())
        shown = true
    }

    internal fun hide() {
        notificationManager?.cancel(BrowserNotification.B_VPN.channelId.hashCode())
        shown = false
    }

    fun updateState(context: Context, zone: Zone?, state: Byte) {
        // A repeated state does nothing while the notification is shown, so it is re-posted only
        // on changes or after hide.
        if (this.state == state && shown) {
            return
        }

        this.state = state

        // The time is kept across later CONNECTED calls. For example, connecting at 1000 and then
        // at 5000 after another state still shows a duration measured from 1000.
        if (state == MimicState.CONNECTED) {
            if (this.startTime == 0L) {
                this.startTime = System.currentTimeMillis()
            }
        } else if (state == MimicState.DISCONNECTED) {
            // Resetting here makes the next connection start from zero traffic and a fresh time.
            // showNotification then hides the notification for this state.
            this.bytesIn = 0
            this.bytesOut = 0
            this.startTime = 0
        }
        showNotification(context, zone)
    }

    fun updateStats(context: Context, zone: Zone?, bytesIn: Long, bytesOut: Long) {
        // Only an exact repeat of both counters is skipped. A change to either one redraws the
        // notification.
        if (this.bytesIn == bytesIn && this.bytesOut == bytesOut) {
            return
        }

        this.bytesIn = bytesIn
        this.bytesOut = bytesOut
        // This can post the notification again after hide, as long as the zone and state still
        // allow it.
        showNotification(context, zone)
    }
}
