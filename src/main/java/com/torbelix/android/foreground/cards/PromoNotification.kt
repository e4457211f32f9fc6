/*
 * Turns the "notification" object of a split into a promo notification with localized title,
 * content, deep link and image, then posts it for a promo card. load is the only way to build one,
 * and it returns null instead of throwing. The init block rejects a config that has neither title
 * nor content. notify checks the card's state and a stored show time under a key built from the
 * card and split, builds the system notification, and then stores the current time so that card
 * and split are not shown again.
 */
package com.torbelix.android.foreground.cards

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.torbelix.android.jobs.BrowserNotification
import com.torbelix.android.jobs.create
import com.torbelix.android.jobs.channelTitle
import com.torbelix.android.logic.R
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.utils.DeepLinkProviderBase
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder
import org.json.JSONObject

class PromoNotification private constructor(json: JSONObject) : LocalizedContent {
    private var title: String?
    private var content: String?
    private val deeplink: String?
    private val image: String?
    private val sticky: Boolean

    /**
     * Equality and hash both use all five fields, so two notifications built from identical
     * localized values are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other == null || PromoNotification::class.java != other.javaClass) {
            false
        } else {
            val that = other as PromoNotification
            EqualsBuilder()
                .append(title, that.title)
                .append(content, that.content)
                .append(image, that.image)
                .append(deeplink, that.deeplink)
                .append(sticky, that.sticky)
                .isEquals
        }
    }

    override fun hashCode(): Int {
        return HashCodeBuilder(17, 37)
            .append(title)
            .append(content)
            .append(image)
            .append(deeplink)
            .append(sticky)
            .toHashCode()
    }

    /**
     * Must run off the main thread because the large icon is fetched with a blocking Glide get.
     */
    @WorkerThread
    fun notify(card: PromoCard, split: Split) {
        if (card.isExpired || card.isRead) return

        CardsLog { "setting up notification for card\n$this" }

        // E.g. card key "spring" with split keys ["a","b"] gives
        // "promocard.spring.a_b.notification".
        val trackingKey = "promocard.%s.%s.notification".format(
            Locale.US, card.key, split.splitKeys.joinToString("_")
        )
        val now = System.currentTimeMillis()
        // holds the time of the last shown notification, or Long.MAX_VALUE if it was never shown
        val showNewer = retrieveGlobalPropsRepository().getLong(trackingKey, java.lang.Long.MAX_VALUE)
        // A never-shown key keeps Long.MAX_VALUE and passes; once a time is stored, say 1000, a
        // later now of 2000 fails the check, so each key is shown at most once.
        if (showNewer!! > now) {
            var notified = false

            // With no app instance nothing is posted and notified stays false, so no time is
            // stored and a later call may try again.
            AppVM.app?.also { app ->
                val notificationBuilder = BrowserNotification.PROMO.let { type ->
                    type.create(context = app, silent = true)
                        .setStyle(
                            NotificationCompat.BigTextStyle()
                                .bigText(content)
                                .setBigContentTitle(title)
                                .setSummaryText(app.getString(type.channelTitle))
                        )
                        .setSmallIcon(R.drawable.ic_logo_mini_placeholder)
                        .setColor(app.getColor(R.color.color_accent))
                        .setOngoing(sticky)
                        .setOnlyAlertOnce(true)
                        .setLocalOnly(true)
                        .setAutoCancel(true)
                        .setUsesChronometer(false)
                        .setShowWhen(false)
                        .setCategory(NotificationCompat.CATEGORY_PROMO)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                }

                // Any failure while loading the image only leaves out the large icon; the
                // notification is still posted.
                if (!StringUtils.isBlank(this@PromoNotification.image)) {
                    try {
                        val remoteImageModel = RemoteImageModel(this@PromoNotification.image!!)
                        val RequestBuilder = Glide.with(app).asBitmap().load(remoteImageModel).submit()
                        notificationBuilder.setLargeIcon(RequestBuilder.get() as Bitmap?)
                    } catch (e: Throwable) {
                        CardsLog { "not setting large image: ${this@PromoNotification.image} -- ${e.message}" }
                    }
                }
                var pending: PendingIntent? = null
                try {
                    val deeplakIntent = DeepLinkProviderBase.createPendingIntent(app, RESULT_CODE, deeplink)
                    pending = deeplakIntent
                } catch (e: Exception) {
                    CardsLog { "error setting deep link ${this@PromoNotification.deeplink}: ${e.message}" }
                }
                // Without a usable deep link, a tap falls back to the home deep link.
                notificationBuilder.setContentIntent(pending ?: DeepLinkProviderBase.tryToCreatePendingIntent(app, RESULT_CODE, "://home/0", null))
                (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).also {
                    // Using the tracking key's hash as the id means a repost for the same card and
                    // split replaces the earlier notification.
                    it.notify(trackingKey.hashCode(), notificationBuilder.build())
                    notified = true
                }
            }

            if (notified) retrieveGlobalPropsRepository().set(trackingKey, now)
        }
    }

    override fun toString(): String = "PromoNotif [%ssticky\n    title: %s\n    content: %s\n    image: %s\n    deeplink: %s]".format(
        if (sticky) "" else "non-", title, content, image, deeplink
    )

    init {
        val locale = Locale.getDefault()
        val localeTag = locale.toLanguageTag()
        val language = locale.language

        this.title = getLocalizedString(json, "title", localeTag, language)
        this.content = getLocalizedString(json, "content", localeTag, language)
        this.deeplink = getLocalizedString(json, "deeplink", localeTag, language)
        this.image = getLocalizedString(json, "image", localeTag, language)
        // Notifications are ongoing unless the config sets sticky to false.
        this.sticky = json.optBoolean("sticky", true)

        if (StringUtils.isAllBlank(this.title, this.content)) throw CardConfigException(
            """
    Can't build a promo notification with the provided config: $this
    JSON: $json
    """.trimIndent()
        )
    }

    companion object {
        fun load(splitJson: JSONObject): PromoNotification? = try {
            // A split without a "notification" key yields null, and any failure, including the
            // blank title and content check, is logged and also yields null.
            if (splitJson.has("notification")) {
                val notificationJson = splitJson.getJSONObject("notification")
                PromoNotification(notificationJson)
            } else {
                null
            }
        } catch (e: Throwable) {
            CardsLog { "no notification in the passed split: ${e.message}" }
            null
        }

        private const val RESULT_CODE = 73030
    }
}
