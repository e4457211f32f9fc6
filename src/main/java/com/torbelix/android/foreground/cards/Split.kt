/*
 * Parses one promo card split from JSON, taking its title, content, buttons, header image and info
 * URL for the device locale and turning action identifiers into card actions. The constructor
 * throws CardConfigException when there are no split keys or when title, content and primary
 * button text are all blank. setup either applies an already loaded tier at once or loads the tier
 * offer on a background thread and posts applyTier to the main looper. applyTier then formats the
 * tier price into content and sets visibleContent, so tier, content and visibleContent are shared
 * across these steps.
 */
package com.torbelix.android.foreground.cards

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorInt
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.avast.android.secure.browser.billing.BillingManager
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.TentaImageUtils
import com.torbelix.android.utils.TentaUtils
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.text.NumberFormat
import java.util.Arrays
import java.util.Currency
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder
import org.json.JSONException
import org.json.JSONObject

/**
 * Localized card content and actions for a set of split keys.
 */
class Split @Throws(JSONException::class) constructor(splitJson: JSONObject) : LocalizedContent {

    /**
     * getJSONArray throws JSONException when split_keys is missing, and init rejects an empty
     * array.
     */
    @JvmField
    val splitKeys: Array<String> = splitJson.getJSONArray("split_keys").let { array ->
        Array(array.length()) { i -> array.getString(i) }
    }

    /**
     * optString without a fallback never yields null for a missing key, so the code uses blank
     * checks, not null checks, to decide whether a tier is configured.
     */
    val tierSku: String? = splitJson.optString("split_tier")
    /**
     * Stays null until loadTierOffer fills it on a background thread; applyTier and price read it
     * afterwards.
     */
    var tier: ProOffer? = null

    /**
     * content is var because applyTier replaces it with the text that has the price formatted in.
     */
    var title: String?
    var content: String?

    var visibleContent: Boolean? = null // Determines whether the content section of the view should be visible

    val primaryButton: String?
    val secondaryButton: String?
    @ColorInt val closeTint: Int
    val headerImageUrl: String?

    internal val primaryAction: KeyedCardAction<PromoCard>?
    private val secondaryAction: KeyedCardAction<PromoCard>?

    val infoUrl: String?

    private val notification: PromoNotification?

    init {
        // Each localized lookup below gets both the full language tag and the bare language code.
        val locale = Locale.getDefault()
        val activeLocale: String = locale.toLanguageTag() // e.g. en-US, pl-PL, pt-BR
        val localeLanguage: String = locale.language // e.g. en, pl, pt

        title = getLocalizedString(splitJson, "title", activeLocale, localeLanguage)
        content = getLocalizedString(splitJson, "content", activeLocale, localeLanguage)
        primaryButton = getLocalizedString(splitJson, "button_primary", activeLocale, localeLanguage)
        secondaryButton = getLocalizedString(splitJson, "button_secondary", activeLocale, localeLanguage)
        // Color.parseColor throws IllegalArgumentException for a malformed value, and that
        // exception propagates out of the constructor.
        closeTint = Color.parseColor(splitJson.optString("button_close_tint", "#00000000"))
        headerImageUrl = getLocalizedString(splitJson, "header_image", activeLocale, localeLanguage)
        // without a tier, default to expire when not explicitly set
        primaryAction = createAction(
            splitJson.optString("action_primary", if (StringUtils.isBlank(tierSku)) "expire" else null)
        )
        // The secondary action falls back to expire whether or not a tier is set; an explicitly
        // blank value makes createAction return no action.
        secondaryAction = createAction(splitJson.optString("action_secondary", "expire"))
        infoUrl = getLocalizedString(splitJson, "info_url", activeLocale, localeLanguage)
        notification = PromoNotification.load(splitJson)

        // This check runs after every field is assigned, so the exception message can include the
        // full toString of this instance. Example: keys [a] with only a header image is rejected.
        if (splitKeys.size <= 0 || StringUtils.isAllBlank(title, content, primaryButton)) {
            throw CardConfigException(
                """
                Can't build a split with the provided config: $this
                JSON: $splitJson
            """.trimIndent())
        }
    }

    /**
     * Formats the [tier] price into [content]. Without a matching tier, [content] stays unchanged
     * and is visible only when not blank.
     */
    @MainThread
    fun applyTier(context: Context?) {
        context?.let {
            val tier = this.tier
            // The price is applied only when the loaded offer's sku equals split_tier and content
            // is not blank; content must then hold a format placeholder for the price.
            if (null != tier && StringUtils.equals(tier.sku, tierSku) && StringUtils.isNotBlank(content)) {
                // Formatting uses the app locale, not the default locale used for text lookup,
                // together with the offer's currency and at most two decimals. Example: 4990000
                // micros in USD with en-US formats as $4.99.
                val formatter = NumberFormat.getCurrencyInstance(TentaUtils.getApplicationLocale(it)).apply {
                    maximumFractionDigits = 2
                    currency = Currency.getInstance(tier.storeCurrencyCode)
                }
                visibleContent = true
                // content is replaced in place, and the unformatted template is not kept.
                content = String.format(content!!,
                    formatter.format(price.toDouble()))
            } else {
                visibleContent = StringUtils.isNotBlank(content)
            }
        }
    }

    /**
     * Equality covers the configuration fields and the loaded tier but leaves out visibleContent
     * and notification; hashCode uses the same set of fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val split = other as Split
        return EqualsBuilder()
            .append(closeTint, split.closeTint)
            .append(splitKeys, split.splitKeys)
            .append(tierSku, split.tierSku)
            .append(tier, split.tier)
            .append(title, split.title)
            .append(content, split.content)
            .append(primaryButton, split.primaryButton)
            .append(secondaryButton, split.secondaryButton)
            .append(headerImageUrl, split.headerImageUrl)
            .append(infoUrl, split.infoUrl)
            .append(primaryAction, split.primaryAction)
            .append(secondaryAction, split.secondaryAction)
            .isEquals
    }

    // tier prices are in micros
    val price: Float get() {
        // Uses the introductory price when it is positive and the store price otherwise, dividing
        // micros by one million; without a tier the price is 0. Example: introductory 0 and store
        // 9990000 give 9.99.
        val tier = this.tier
        return when {
            null == tier -> 0F
            tier.introductoryPriceAmountMicros <= 0L -> tier.storePriceMicros.toFloat() / 1000000
            else -> tier.introductoryPriceAmountMicros.toFloat() / 1000000
        }
    }

    override fun hashCode(): Int {
        // HashCodeBuilder needs an odd, non-zero initial value and multiplier.
        return HashCodeBuilder(17, 37)
            .append(splitKeys)
            .append(tierSku)
            .append(tier)
            .append(title)
            .append(content)
            .append(primaryButton)
            .append(secondaryButton)
            .append(headerImageUrl)
            .append(closeTint)
            .append(infoUrl)
            .append(primaryAction)
            .append(secondaryAction)
            .toHashCode()
    }

    @WorkerThread
    fun notify(card: PromoCard) {
        // Does nothing when the JSON produced no notification.
        notification?.notify(card, this)
    }

    fun setup(context: Context?, card: PromoCard) {
        if (null == context) {
            return
        }
        // Expired or read cards skip both tier loading and content preparation.
        if (card.isExpired || card.isRead) return
        // A configured tier that isn't loaded yet is fetched off the main thread. Otherwise
        // applyTier runs right away on the calling thread, and it is marked for the main thread.
        if (null == tier && StringUtils.isNotBlank(tierSku)) {
            AppExecutor.launchOnAsyncThread {
                loadTierOffer(context)
            }
        } else {
            applyTier(context)
        }
    }

    private fun loadTierOffer(context: Context) {
        // Gets BillingManager through the singleton Hilt entry point declared below, using the
        // application context.
        val billingManager = EntryPointAccessors.fromApplication(context.applicationContext, BillingManagerInjectorEntryPoint::class.java).getBillingManager()
        // tierSku is non-null here because setup calls this only when tierSku is not blank.
        tier = billingManager.offer.getOffer(tierSku!!)
        // apply the tier on the main thread
        val mainLooper = Looper.getMainLooper()
        if (null != mainLooper) {
            // tier is written on this background thread before the post, and the posted applyTier
            // reads it on the main thread.
            Handler(mainLooper).post { applyTier(context) }
        }
    }

    override fun toString(): String {

        // Multi-line dump that goes into the CardConfigException message; closeTint is shown as
        // hex.
        return String.format("Split [\n" +
                "  keys: %s,\n" +
                "  tier: %s --> %s\n" +
                "  title: %s\n" +
                "  content: %s\n" +
                "  primary: %s --> %s\n" +
                "  secondary: %s --> %s\n" +
                "  closeTint: %s\n" +
                "  headerImageUrl: %s\n" +
                "  infoUrl: %s,\n" +
                "  notif: %s]",
            Arrays.toString(splitKeys), tierSku, tier, title, content, primaryButton, primaryAction,
            secondaryButton, secondaryAction, TentaImageUtils.getColorHex(closeTint, true),
            headerImageUrl, infoUrl, notification
        )
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface BillingManagerInjectorEntryPoint {
        fun getBillingManager(): BillingManager
    }

    companion object {
        /**
         * The not-null check cannot fail, because blank identifiers, null included, are handled
         * first.
         */
        fun createAction(identifier: String?): KeyedCardAction<PromoCard>? = when {
            StringUtils.isBlank(identifier) -> null
            StringUtils.equals(identifier, "expire") -> ExpireAction()
            else -> DeeplinkAction(checkNotNull(identifier))
        }
    }
}
