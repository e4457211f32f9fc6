/*
 * PromoCard builds a promotional card from JSON config and keeps its parsed splits, one of which
 * can become activeSplit. Each card-data getter returns that split's value, or null (0 for price)
 * while no split is active. Construction throws if the key is blank, no split parses, the card is
 * expired or it is already read. setup must run with a context to resolve activeSplit and post
 * visibility through a LiveData. expire and the progress setter record state in global props and
 * analytics.
 */
package com.torbelix.android.foreground.cards

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.analytics.IT
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.logic.firebase.retrieveAnalyticsManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.TentaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class PromoCard @Throws(JSONException::class) constructor(cardJson: JSONObject) : StaticCardData(29999) {

    companion object {
    }

    /* ********** <card data> **********/
    override val key: String
        get() = cardKey

    val closeTint: Int?
        get() = activeSplit?.closeTint

    override var progress: Int
        get() = super.progress
        set(value) {
            // isRead is captured before super.progress changes so that only the unread-to-read
            // transition records PROMOCARD_DISCARDED. Later writes while already read do not
            // record it again. Nothing is recorded while no split is active.
            val wasRead = isRead
            super.progress = value
            if (!wasRead && isRead) {
                activeSplit?.let { split ->
                    val tier: ProOffer? = split.tier
                    retrieveAnalyticsManager(AppVM.app).record(
                        IT.PROMOCARD_DISCARDED,
                        params = mapOf(
                            "card_key" to key,
                            "tier_sku" to (tier?.let { if (!StringUtils.isBlank(it.sku)) it.sku else "N/A" } ?: "N/A"),
                            "price" to getPrice().toDouble(),
                            "currency" to (tier?.storeCurrencyCode ?: "N/A")
                        )
                    )
                }
            }
        }

    override fun getContent(context: Context): String? {
        return activeSplit?.content
    }

    fun getImageUrl(): String? {
        return activeSplit?.headerImageUrl
    }

    fun getInfoUrl(): String? {
        return activeSplit?.infoUrl
    }

    fun getNegativeButton(): String? {
        return activeSplit?.secondaryButton
    }

    override fun getPositiveButton(context: Context): String? {
        return activeSplit?.primaryButton
    }

    /**
     * A card with no active split reports a price of 0, which the discard event also sends.
     */
    fun getPrice(): Float {
        return activeSplit?.price ?: 0f
    }

    fun getPrimaryAction(): String? {
        // Returns null with no active split, or "default" when the active split has no primary
        // action.
        return activeSplit?.let { it.primaryAction?.toString() ?: "default" }
    }

    fun getTier(): ProOffer? {
        return activeSplit?.tier
    }

    override fun getTitle(context: Context): String? {
        return activeSplit?.title
    }

    fun getVisibleContent(): Boolean? {
        return activeSplit?.visibleContent
    }
    /* ********** </card data> **********/


    private val cardKey: String
    val expirationDate: Date
    val expiryCondition: String
    val splitType: SplitType
    val splits: ArrayList<Split>
    /**
     * This is only assigned from the flow collected in setup, so it stays null until that flow
     * emits a split.
     */
    var activeSplit: Split? = null
    /**
     * Values are sent with postValue, so setup and the flow can update it from any thread; readers
     * observe it through loadVisibilityCardLD.
     */
    private val visibility = MutableLiveData<Boolean>()

    /**
     * Sets the global flag named by expiryCondition, which makes isExpired true from then on.
     */
    fun expire() {
        retrieveGlobalPropsRepository().set(expiryCondition, true)
    }

    /**
     * Either check suffices: a past expiration date, or the global flag set by expire. For
     * example, key "spring" without expiry_condition reads "spring.expired".
     */
    val isExpired: Boolean get() {
        return expirationDate.before(Date()) || retrieveGlobalPropsRepository().getBool(expiryCondition, false)!!
    }

    override fun load(): StaticCardData? {
        return super.load()
    }

    fun loadVisibilityCardLD(): LiveData<Boolean> {
        return visibility
    }

    /**
     * Only the first isConfirmedPro emission is used, and its value is ignored; it only triggers
     * resolving the active split and notifying it. The scope is new and not tied to any lifecycle.
     */
    fun notifyIfNeeded() {
        retrieveClientManager().isConfirmedPro
            .take(1)
            .onEach {
                try {
                    val split = splitType.getActiveSplit(AppVM.app, splits)
                    split?.notify(this)
                } catch (e: Exception) {
                    // a failing notification is ignored
                }
            }
            .launchIn(CoroutineScope(AppExecutor.networkIODispatcher()))
    }

    fun setup(context: Context?) {
        if (context == null) {
            // nothing can be set up without a context
            return
        }
        // When the active split sells a tier and the client already has a purchase, the card is
        // expired and hidden, and the rest of setup is skipped.
        activeSplit?.let { active ->
            if (StringUtils.isNotBlank(active.tierSku) && retrieveClientManager().client.isProWithPurchase) {
                expire()
                visibility.postValue(false)
                return
            }
        }
        // also yields the split or null, so a missing split posts false instead of setting up.
        if (activeSplit?.also { active ->
                visibility.postValue(true)
                active.setup(context, this)
            } == null) {
            visibility.postValue(false)
        }
        // Observing only happens when the context resolves to an activity. repeatOnLifecycle
        // restarts collection each time the activity reaches STARTED and cancels it below that
        // state.
        TentaUtils.getActivityFromContext(context)?.let { activity ->
            val activeSplitFlowFromContext = splitType.loadActiveSplit(context, splits)
            activity.lifecycleScope.launch {
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    activeSplitFlowFromContext.cancellable().collect { split ->
                        if (split != null) {
                            visibility.postValue(true)
                            // Each emitted split replaces activeSplit, which changes what every
                            // card-data getter returns.
                            activeSplit = split
                            split.setup(context, this@PromoCard)
                        } else {
                            visibility.postValue(false)
                        }
                    }
                }
            }
        }
    }

    override fun shouldHide(context: Context): Boolean {
        // An expired card is hidden even when the base class would show it.
        return super.shouldHide(context) || isExpired
    }

    override fun toString(): String {
        return String.format(
            "PromoCard [\nkey: %s, split type '%s', %sread, %s\nexpirationTime: %s, expiryCondition: %s\nactive split: [%s]]",
            key,
            splitType,
            if (isRead) "" else "un",
            if (isExpired) "expired" else "active",
            TentaUtils.DF_API_TIMESTAMP.format(expirationDate),
            expiryCondition,
            activeSplit
        )
    }

    fun triggerPrimary(view: View): Boolean {
        // Returns true only when an action existed and was performed.
        return activeSplit?.primaryAction?.let { action ->
            action.perform(view, this)
            true
        } ?: false
    }

    init {
        cardKey = cardJson.getString("card_key")
        // getString, getLong and getJSONArray throw JSONException for missing fields, so such
        // configs fail construction.
        expirationDate = cardJson.getLong("expiration_time").let { expirationTime -> Date(expirationTime) }
        // This reads key, which works because cardKey is assigned on the line above.
        expiryCondition = cardJson.optString("expiry_condition", "$key.expired")
        splitType = cardJson.getString("split_type").let { typeName -> SplitType.forName(typeName) }
        val jsonSplits = cardJson.getJSONArray("splits")
        splits = ArrayList<Split>(jsonSplits.length())
        for (i in 0 until jsonSplits.length()) {
            try {
                // A bad split entry is dropped without aborting the card, so splits may be shorter
                // than the JSON array.
                jsonSplits.getJSONObject(i).let { jsonSplit -> splits.add(Split(jsonSplit)) }
            } catch (e: Exception) {
                // splits that can't be parsed are skipped
            }
        }
        // isRead comes from StaticCardData, so a card already read is rejected at construction.
        if (StringUtils.isBlank(key) || splits.isEmpty() || isExpired || isRead) {
            throw CardConfigException("Can't build a promo card with the provided config: $this")
        }
    }
}
