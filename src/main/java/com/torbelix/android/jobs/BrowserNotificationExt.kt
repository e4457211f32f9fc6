/*
 * Creates the app's Android notification channels and builds notifications that post to them. init
 * sets up every channel at once and again each time LocaleCenter reports a change, so channel
 * names follow the current locale. ensureChannels resolves text through a context set to
 * Locale.getDefault(). It deletes a fixed list of older channel ids, creates the general group,
 * then calls ensureChannel for each BrowserNotification value. create returns a
 * NotificationCompat.Builder bound to a value's channelId, and can first set up just that one
 * channel. channelTitle and channelDesc map each value to its string resources.
 */
package com.torbelix.android.jobs

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.annotation.MainThread
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.logic.R
import com.torbelix.android.utils.LocaleCenter
import java.util.Locale

@MainThread
fun BrowserNotification.Companion.init(context: Context) {
    // Runs once right away, so channels exist before any later locale change.
    ensureChannels(context)
    // The callback rebuilds the whole set with the current default locale, which renames channels
    // that already exist.
    LocaleCenter.onChange { ensureChannels(context) }
}

/**
 * When [withChannel] is set, the channel group and the channel are created or updated first.
 */
@JvmOverloads
fun BrowserNotification.create(context: Context, withChannel: Boolean = false, silent: Boolean = false) =
    NotificationCompat.Builder(context, channelId).setSilent(silent).also {
        // When this is false, the builder only names channelId and assumes init already created
        // the channel, because Android 8 and later drop notifications posted to a channel that
        // does not exist.
        if (withChannel) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Text comes from the caller's context as is, not from the locale-adjusted context
            // that ensureChannels builds.
            val groupName = context.getString(R.string.notification_group_general_title)
            val description = context.getString(R.string.notification_group_general_desc)
            val group = NotificationChannelGroup("tenta.Notification.Group.General", groupName)
            // NotificationChannelGroup.setDescription exists only from API 28, so older devices
            // get a group with a name only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                group.description = description
            }
            // The group is created before the channel that names it as its group.
            notificationManager.createNotificationChannelGroup(group)
            // Only this value's channel is ensured, not all of them.
            ensureChannel(context, notificationManager)
            // debug message, built but not logged
            val ensuredMessage = { "notification channel ensured!" }
        }
    }

private fun ensureChannels(context: Context) {
    // Any exception is written to the Crashlytics log and swallowed, so channels can be left
    // partly set up while init still returns normally.
    try {
        // debug message, built but not logged
        val ensuringMessage = {
            "ensuring channels for ${Locale.getDefault()} -- ${
                Locale.getDefault().getDisplayLanguage(Locale.US)
            }"
        }
        // Works on a copy of the configuration, so the context's own resources are left unchanged
        // while strings resolve in Locale.getDefault().
        val themedContext = Configuration(context.resources.configuration).apply {
            setLocale(Locale.getDefault())
        }.let {
            context.createConfigurationContext(it)
        }
        val notificationManager =
            themedContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // purging old channels
        arrayOf(
            "Tenta.NotificationChannel.NOTIFICATION",
            "Tenta.NotificationChannel.VAULT",
            "Tenta.NotificationChannel.VPN.Ongoing",
            "Tenta.NotificationChannel.VPN.Status",
            "Tenta.NotificationChannel.ATTENDANT",
            "Tenta.NotificationChannel.RESET",
            "Tenta.NotificationChannel.MIMIC",
            "Tenta.NotificationChannel.HOMESCREENCARD",
            "Tenta.NotificationChannel.FBNOTIFICATION",
            "Tenta.NotificationChannel.FBNOTIFICATION.min"
        ).forEach { notificationManager.deleteNotificationChannel(it) }

        // The group and all channels are created only after the purge above.
        val groupName = themedContext.getString(R.string.notification_group_general_title)
        val description = themedContext.getString(R.string.notification_group_general_desc)
        val group = NotificationChannelGroup("tenta.Notification.Group.General", groupName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            group.description = description
        }
        // Creating a group with an id that already exists updates its name, so a locale change
        // relabels the group as well.
        notificationManager.createNotificationChannelGroup(group)
        // Each enum value gets exactly one channel, keyed by its channelId.
        BrowserNotification.values().forEach {
            it.ensureChannel(themedContext, notificationManager)
        }
    } catch (e: Exception) {
        val errorMessage = { e }
        // Only the locale and the exception message are logged, not the stack trace.
        FirebaseCrashlytics.getInstance().log("error creating channels on ${Locale.getDefault()}: ${e.message}")
    }
}

/**
 * Creates this value's channel if it is missing. Otherwise it refreshes only the name and
 * description of the existing channel.
 */
private fun BrowserNotification.ensureChannel(
    context: Context,
    notificationManager: NotificationManager
) {
    // it's created only if it doesn't exist yet
    val oldChannel = notificationManager.getNotificationChannel(this.channelId)

    val action = if (oldChannel == null) "created" else "updated"

    // A new channel gets the full setup. An existing one keeps its importance, lights, vibration
    // and badge as they are, including any changes the user made.
    val channel = if (oldChannel == null) {

        NotificationChannel(
            this.channelId,
            context.getString(this.channelTitle),
            this.importance
        ).apply {
            // IMPORTANCE_DEFAULT is 3. A LOW channel with importance 2 gets no lights and no
            // badge, while 3 or HIGH (4) gets both.
            val doLights = this@ensureChannel.importance >= NotificationManager.IMPORTANCE_DEFAULT
            val doVibration = false
            enableLights(doLights)
            lightColor = context.getColor(R.color.color_accent)
            enableVibration(doVibration)
            setShowBadge(doLights)
            description = context.getString(this@ensureChannel.channelDesc)
            // This must match the group id created in ensureChannels and create, or the channel
            // would point at a group that does not exist.
            group = "tenta.Notification.Group.General"
            val setupMessage = { "setting up channel $this" }
        }
    } else {
        oldChannel.apply {
            description = context.getString(this@ensureChannel.channelDesc)
            name = context.getString(this@ensureChannel.channelTitle)
        }
    }

    // The same call both creates a new channel and updates an existing one.
    notificationManager.createNotificationChannel(channel)
    val channelMessage = {
        val channelTitle = context.getString(this.channelTitle)
        val channelId = this.channelId
        val channelDesc = context.getString(this.channelDesc)
        "notification channel $action " +
                "tenta.Notification.Group.General/" +
                "$channelTitle($channelId) - $channelDesc"
    }
}

/**
 * The when is exhaustive over the enum, so adding a BrowserNotification value without a branch
 * here breaks compilation.
 */
val BrowserNotification.channelTitle
    get() = when (this) {
        BrowserNotification.B_VPN -> R.string.notification_channel_bvpn_title
        BrowserNotification.DW_VPN -> R.string.notification_channel_dwvpn_title
        BrowserNotification.ATTENDANT -> R.string.notification_channel_attendant_title
        BrowserNotification.VAULT -> R.string.notification_channel_vault_title
        BrowserNotification.PROMO -> R.string.notification_channel_promo_title
        BrowserNotification.FCM_MESSAGES -> R.string.notification_channel_fcm_title
    }

/**
 * Must stay paired with channelTitle for each value, because ensureChannel sets both of them on
 * every run.
 */
val BrowserNotification.channelDesc
    get() = when (this) {
        BrowserNotification.B_VPN -> R.string.notification_channel_bvpn_desc
        BrowserNotification.DW_VPN -> R.string.notification_channel_dwvpn_desc
        BrowserNotification.ATTENDANT -> R.string.notification_channel_attendant_desc
        BrowserNotification.VAULT -> R.string.notification_channel_vault_desc
        BrowserNotification.PROMO -> R.string.notification_channel_promo_desc
        BrowserNotification.FCM_MESSAGES -> R.string.notification_channel_fcm_desc
    }
