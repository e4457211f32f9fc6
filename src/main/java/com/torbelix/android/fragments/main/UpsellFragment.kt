/*
 * Shows a paid upgrade screen whose prices come from billing offers and whose UI state survives
 * recreation through a SavedStateHandle. On view creation the fragment reads its nav argument,
 * closes itself once the user is pro, and starts watching offers and the license. Each offer
 * update rebuilds the tier list in UpsellSavedState, then updatePrices formats monthly, yearly and
 * badge text back into that state. The Compose content observes those values as LiveData and
 * redraws. Purchase, restore, account and disclaimer actions call back into the fragment, which
 * records analytics and then navigates or starts a purchase.
 */
package com.torbelix.android.fragments.main

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.avast.android.secure.browser.billing.BillingManager
import com.avast.android.secure.browser.billing.license.LicenseManagerState
import com.avast.android.secure.browser.billing.offers.OfferState
import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.avast.android.secure.browser.mycomm.account.AccountManager
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.R
import com.torbelix.android.activities.ATentaActivity
import com.torbelix.android.activities.MainActivity
import com.torbelix.android.analytics.IT
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.upsell.BillingPeriod
import com.torbelix.android.components.upsell.UpsellUI
import com.torbelix.android.components.upsell.UpsellVariant
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.foreground.cards.PromoCardDeck
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.Logger
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The screen variant is chosen once per instance and drives the tracked screen, the UpsellUI
 * formatter and the trial screen choice, so every analytics call from one instance reports the
 * same variation.
 */
@ExperimentalMaterialApi
@AndroidEntryPoint
@ExperimentalPagerApi
class UpsellFragment : Hilt_UpsellFragment(), UpsellVariant {
    /**
     * Set when the fragment is constructed, so it stays fixed while this instance lives.
     */
    val variant: Int = fetchCurrentVariant()

    /**
     * Stays at -100 until onViewCreated reads the nav argument; a navSrc argument of 0 also maps
     * to -100, while 5 stays 5.
     */
    internal var navSrc: Long = -100L

    /**
     * Scoped to this fragment, so prices, trial flags and tracking flags belong to this screen
     * only.
     */
    private val savedStateLazy: UpsellSavedState by viewModels()
    /**
     * Scoped to the activity and shared with it; setupDisclaimerLink uses it to pass a URL to
     * other content.
     */
    private val mainContentLazy: MainContentViewModel by activityViewModels()

    val mainContentViewModel: MainContentViewModel get() = mainContentLazy
    val savedStateVM: UpsellSavedState get() = savedStateLazy

    /**
     * Variants 1 to 6 map to their own screen, and any other value (0, 7, -1) falls back to
     * UpsellV2.
     */
    override val screen: TrackedScreen
        get() {
            return when (variant) {
                1 -> TrackedScreen.UpsellV1
                2 -> TrackedScreen.UpsellV2
                3 -> TrackedScreen.UpsellV3
                4 -> TrackedScreen.UpsellV4
                5 -> TrackedScreen.UpsellV5
                6 -> TrackedScreen.UpsellV6
                else -> TrackedScreen.UpsellV2
            }
        }

    override val layoutResource: Int
        get() = R.layout.fr_upsell

    override val currentDestinationId: Int
        @IdRes
        get() = R.id.nav_upsell

    @Inject lateinit var accountManager: AccountManager

    @Inject lateinit var billingManager: BillingManager

    /**
     * Holds the upsell state. Values kept in the SavedStateHandle (prices, badge, buy-now, trial
     * and tracked flags) survive process recreation, while tiers and the yearly price list live
     * only in memory.
     */
    @HiltViewModel
    class UpsellSavedState @Inject constructor(
        private val savedStateHandle: SavedStateHandle,
        @Singleton val billingManager: BillingManager,
        private val prefPropsRepo: PrefPropsRepository
    ) : ViewModel() {

        /**
         * Starts as a list with one empty string, so observers get a value before any prices are
         * known.
         */
        private val yearlyPriceData: MutableLiveData<List<String>> = MutableLiveData(mutableListOf(""))
        val yearlyPrice: LiveData<List<String>> = yearlyPriceData

        /**
         * Posted from initTiers: true when the latest offer state gave no offers.
         */
        var _showErrorToast: MutableLiveData<Boolean> = MutableLiveData(false)
        val showErrorToastLd: LiveData<Boolean> = _showErrorToast

        /**
         * Replaced as a whole list on each offer update and read by getTier.
         */
        var tiers: List<ProOffer> = emptyList()

        /**
         * Reads and writes go to the same key that loadMonthlyPriceLiveData exposes, so setting
         * this property updates the Compose observer.
         */
        var monthlyPrice: String?
            get() = savedStateHandle.get<String?>("Key.Upsell.Monthly.Price")
            set(monthlyPrice) {
                savedStateHandle.set("Key.Upsell.Monthly.Price", monthlyPrice)
            }

        var badgeInput: String?
            get() = savedStateHandle.get<String?>("Key.Upsell.Badge.Input")
            set(badgeInput) {
                savedStateHandle.set("Key.Upsell.Badge.Input", badgeInput)
            }

        var isBuyNow: Boolean?
            get() = savedStateHandle.get<Boolean?>("Key.Upsell.Buy.Now")
            set(buyNow) {
                savedStateHandle.set("Key.Upsell.Buy.Now", buyNow)
            }

        /**
         * A missing key counts as false, so a new screen starts in buy-now mode until startTrial
         * is called.
         */
        fun isTrial(): Boolean = savedStateHandle.get<Boolean>("Key.Upsell.trial") == true

        fun startTrial() = savedStateHandle.set("Key.Upsell.trial", true)

        /**
         * Trial and buy-now keep separate flags, so switching into trial mode lets one more
         * impression be recorded.
         */
        fun isTracked(): Boolean = savedStateHandle.get<Boolean>(
            if (isTrial()) "Key.Upsell.trial.tracked" else "Key.Upsell.buynow.tracked"
        ) == true

        fun track() {
            savedStateHandle.set(if (isTrial()) "Key.Upsell.trial.tracked" else "Key.Upsell.buynow.tracked", true)
        }

        fun loadMonthlyPriceLiveData(): LiveData<String> = savedStateHandle.getLiveData("Key.Upsell.Monthly.Price")

        fun loadBadgeInputLiveData(): LiveData<String> = savedStateHandle.getLiveData("Key.Upsell.Badge.Input")

        fun loadIsBuyNow(): LiveData<Boolean> = savedStateHandle.getLiveData("Key.Upsell.Buy.Now")

        fun onYearlyPriceChange(newPrice: List<String>) {
            yearlyPriceData.value = newPrice
        }

        /**
         * Returns the first offer whose SKU matches the period and whose trial state matches; for
         * example trial=true needs a non-blank freeTrialPeriod, and trial=false needs a blank one.
         * Returns null when nothing matches.
         */
        fun getTier(billingPeriod: BillingPeriod, trial: Boolean): ProOffer? =
            tiers.firstOrNull {
                try {
                    val matches = billingPeriod.matches(it.sku)
                    val trialMatches = trial == StringUtils.isNotBlank(it.freeTrialPeriod)
                    matches && trialMatches
                } catch (e: Exception) {
                    // fall back to the remote config when the promo deck has too few tiers
                    val activeTiers = try {
                        // Builds the tier list for the log message: the deck's tiers when it has
                        // at least 4, otherwise the remote config string, which is also used if
                        // the deck throws.
                        val cardsTiers = PromoCardDeck().populate().tiers
                        if ((cardsTiers?.length() ?: 0) < 4) RC.ACTIVE_TIERS.string
                        else cardsTiers.toString()
                    } catch (e1: Throwable) {
                        RC.ACTIVE_TIERS.string
                    }

                    // Only logs the failure; the offer is then treated as a non-match, so the
                    // search moves on to the next offer.
                    FirebaseCrashlytics.getInstance().log("error matching $it to requested billing period" +
                        " $billingPeriod with trial=$trial. Active tiers are $activeTiers --> $tiers")
                    false
                }
            }

        /**
         * Passes the pro feature on each license update, or null for any state other than Success.
         */
        fun initLicensing(activity: FragmentActivity, callback: (ProFeature?) -> Unit) {
            billingManager.license.stateFlow.observe(activity) { callback((it as? LicenseManagerState.Success)?.proFeature) }
        }

        /**
         * Runs on every offer state emission for as long as lifecycleOwner is active; each run
         * rebuilds tiers from scratch.
         */
        fun initTiers(lifecycleOwner: LifecycleOwner, callback: () -> Unit) {
            val offers = ArrayList<ProOffer>()
            billingManager.offer.stateFlow.observe(lifecycleOwner) { state ->
                viewModelScope.launch(Dispatchers.IO) {
                    // Clears the list first, so a state that is not Prepared leaves tiers empty
                    // instead of keeping old offers.
                    offers.clear()
                    (state as? OfferState.Prepared)?.offers?.let { offers.addAll(it) }
                    tiers = offers.toList()
                    // An empty result turns on the connection error toast, and a later non-empty
                    // one turns it off again.
                    _showErrorToast.postValue(offers.isEmpty())
                    // The callback runs on the main thread because updatePrices touches the
                    // context and LiveData setters.
                    withContext(Dispatchers.Main) { callback() }
                }
            }
        }

        /**
         * Removes only the tracking and trial flags. Cached prices, badge text and buy-now stay,
         * so the next visit can record impressions again and starts outside trial mode.
         */
        fun clear() {
            arrayOf(
                "Key.Upsell.buynow.tracked",
                "Key.Upsell.trial.tracked",
                "Key.Upsell.trial"
            ).forEach { savedStateHandle.remove<Any>(it) }
        }

        companion object
    }

    /**
     * Gives 0 when there is no view or its background is not a ColorDrawable, because the failed
     * cast is caught.
     */
    override val dynamicThemeColor: Int
        get() = try {
            (view?.background as ColorDrawable).color
        } catch (e: Exception) {
            0
        }

    override val dynamicNavBarColor: Int
        get() = 0

    override fun onBackPressed() {
        closeUpsell()
    }

    /**
     * Inflates the base layout, then fills its Compose view with content that is driven only by
     * the observed state below.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return super.createView(inflater, container).apply {
            findViewById<ComposeView>(R.id.compose_view_upsell).setContent {

                // Until the buy-now key has been written, the composable sees true.
                val isBuyNow by savedStateVM
                    .loadIsBuyNow()
                    .observeAsState(true)

                val monthlyPrice by savedStateVM
                    .loadMonthlyPriceLiveData()
                    .observeAsState("")

                // Fed by onYearlyPriceChange and not by the SavedStateHandle, so it is lost when
                // the process is recreated.
                val yearlyPrice by savedStateVM
                    .yearlyPrice
                    .observeAsState(arrayListOf())

                val badgeInput by savedStateVM
                    .loadBadgeInputLiveData()
                    .observeAsState("")

                // Observes offers directly as well, so the content can react to the offer state
                // before prices are formatted.
                val offer = billingManager.offer.stateFlow
                    .observeAsState()

                ASBTheme {
                    UpsellContent(
                        this@UpsellFragment,
                        isBuyNow, badgeInput, offer,
                        monthlyPrice, yearlyPrice
                    ).invoke()
                }
            }
        }
    }

    /**
     * Wires the state sources in order: nav argument, pro status, error toast, then offers and
     * license through setupNetworkWarning.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args: UpsellFragmentArgs by navArgs()
        navSrc = args.navSrc.toLong().takeIf { it != 0L }
            ?: -100L

        // Collects only while the view is at least STARTED; a true value closes the screen, while
        // null or false do nothing.
        val proFlow = clientVM.proFlow
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                proFlow.collect { isPro -> if (isPro == true) closeUpsell() }
            }
        }

        // Shows the toast only for true, so the false value posted after a good offer update stays
        // silent.
        savedStateVM.showErrorToastLd.observe(viewLifecycleOwner) { if (it == true) Toast.makeText(requireContext(),
            R.string.snack_error_check_connection,
            Toast.LENGTH_SHORT).show() }

        setupNetworkWarning()
    }

    /**
     * Records the close event and clears trial and tracking flags before navigating away.
     */
    fun closeUpsell() {
        analyticsManager.record(IT.UPSELL_CLOSE)

        savedStateVM.clear()
        // When the previous entry is onboarding, pops back to nav_main without removing it;
        // otherwise navigates up as usual.
        findNavController().previousBackStackEntry
            ?.destination
            ?.takeIf { it.id == R.id.nav_onboarding }
            ?.also { popBackStack(R.id.nav_main, false) }
            ?: run { navigateUp() }
    }

    /**
     * Trial-only variants always report their normal screen. Otherwise, for trial=true, variant 6
     * reports UpsellV6SpecialOffer, other variants report UpsellTrialScreen, and trial=false
     * reports the variant screen.
     */
    fun resolveTrackedScreenId(trial: Boolean): Int {
        val tryTrial = trial && !UpsellUI.forVariant(variant).isTrialOnly()

        return when { // @formatter:off
            tryTrial && variant != 6 -> TrackedScreen.UpsellTrialScreen.id
            tryTrial && variant == 6 -> TrackedScreen.UpsellV6SpecialOffer.id
            else -> screen.id
        } // @formatter:on
    }

    /**
     * Returns without doing anything once the fragment is detached; errors while starting the
     * activity are reported to Crashlytics and not thrown.
     */
    internal fun goToMyAccount() {
        val activity = activity ?: return
        try {
            val intent = Intent(activity, MainActivity::class.java)
            // The deep link is the current scheme followed by the account settings path, and the
            // page extra names the same page.
            intent.data = Uri.parse(LinkManager.current().deeplinkScheme + "://settings/myaccount")
            intent.putExtra("page", "myaccount")
            activity.startActivity(intent)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Looks up the tier in trial mode when the user started a trial or the variant is trial-only,
     * but tracking still uses the user's own trial flag.
     */
    internal fun onPurchaseClick(period: BillingPeriod) {
        val trial = savedStateVM.isTrial()
        val ui = UpsellUI.forVariant(variant)
        val tier = savedStateVM.getTier(period, trial || ui.isTrialOnly())

        Logger.BILLING.d { "purchase click: variant=$variant, trial=$trial, period=$period, tier=$tier" }

        // With no matching tier the click only produces the debug log above.
        if (tier != null) {
            Logger.BILLING.i { "purchasing $tier" }

            // The button label is monthly when the SKU matches MONTH and yearly in every other
            // case; a null SKU is sent as N/A.
            analyticsManager.recordInteraction(
                screen.groupName, resolveTrackedScreenId(trial), "cta",
                if (BillingPeriod.MONTH.matches(tier.sku)) "btn-monthly-tier" else "btn-yearly-tier",
                mapOf(
                    "tier_sku" to StringUtils.defaultString(tier.sku, "N/A"),
                    "nav_src" to navSrc,
                    "event_label" to navSrc,
                    "variation" to variant.toLong()
                )
            )

            // The purchase starts only from an ATentaActivity; in any other activity the click is
            // tracked but nothing is bought.
            val activity = requireActivity()
            if (activity is ATentaActivity) {
                activity.purchase(billingManager, accountManager, tier, null)
            }
        }
    }

    /**
     * Records the restore purchase tap as a closed interaction before opening login for a result.
     */
    internal fun startLoginFlow() {
        analyticsManager.recordInteraction(
            screen.groupName, resolveTrackedScreenId(savedStateVM.isTrial()), "closed", "btn-restore-purchase",
            mapOf("event_label" to navSrc, "variation" to variant.toLong())
        )
        startNavigationForResult(UpsellFragmentDirections.actionGlobalToLogin("rc.a.main.fragment.login"))
    }

    /**
     * Uses the variant fetched now for formatting, while tracking uses the field set at
     * construction.
     */
    internal fun updatePrices() {
        val ui = UpsellUI.forVariant(fetchCurrentVariant())
        val trial = savedStateVM.isTrial()
        val period = BillingPeriod.MONTH
        val monthlyTier = savedStateVM.getTier(period, trial)
        val yearlyTier = savedStateVM.getTier(BillingPeriod.YEAR, trial)
        // Both tiers must exist for the current trial mode; otherwise prices, badge and tracking
        // are left unchanged.
        if (monthlyTier == null || yearlyTier == null) return

        savedStateVM.monthlyPrice = ui.applyMonthlyPrice(requireContext(), monthlyTier)
        // The yearly text uses the monthly tier's currency format and the monthly tier's struck
        // price, so the two prices can be compared.
        savedStateVM.onYearlyPriceChange(
            ui.applyYearlyPrice(
                requireContext(), yearlyTier,
                ui.getNumberFormat(requireContext(), monthlyTier.storeCurrencyCode),
                ui.getStrikedPrice(savedStateVM.getTier(period, trial))
            )
        )
        // Writing the badge goes through the SavedStateHandle, so the Compose badge updates right
        // away.
        savedStateVM.badgeInput = ui.applyBadgeText(requireContext(), yearlyTier, ui.getStrikedPrice(monthlyTier))

        // Records the impression once per mode until clear() runs; offered_skus comes out as, for
        // example, "[m, y]".
        if (!savedStateVM.isTracked()) {
            savedStateVM.track()
            analyticsManager.recordImpression(
                screen.groupName, resolveTrackedScreenId(trial),
                mapOf(
                    "event_label" to navSrc,
                    "variation" to variant.toLong(),
                    "offered_skus" to arrayOf(monthlyTier.sku, yearlyTier.sku).contentToString()
                )
            )
        }
    }

    /**
     * Runs from onViewCreated, so a new observer for offers and the license is attached each time
     * the view is created.
     */
    override fun setupNetworkWarning() {
        super.setupNetworkWarning()

        // Each offer update leads to updatePrices through the callback in initTiers.
        lifecycleScope.launch {
            savedStateVM.initTiers(viewLifecycleOwner) { updatePrices() }
        }

        savedStateVM.initLicensing(requireActivity()) {

            Logger.BILLING.v { "feature=$it" }

            // Shows a toast only for a valid feature; the text depends on whether the screen is in
            // trial mode.
            if (it?.valid == true) CoroutineScope(Dispatchers.Main).launch {

                val t = if (savedStateVM.isTrial()) R.string.upsell_snack_trial_activated
                    else R.string.upsell_snack_upgrade_complete

                Toast.makeText(requireContext(), t, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A blank or empty URL is ignored, with no tracking and no navigation.
     */
    fun setupDisclaimerLink(url: String) {
        if (StringUtils.isNotBlank(url).not()) return

        // Any URL containing "privacy" is tracked as privacy_policy, and every other URL as eula.
        val type = if (url.contains("privacy")) "privacy_policy" else "eula"
        analyticsManager.recordInteraction(screen, type)

        // Hands the URL to the activity-scoped view model before leaving the screen, so other
        // content can pick it up.
        mainContentViewModel.proposeContent(0, url)

        // Clears the flags and then pops to nav_main without removing it, just as closing does
        // from onboarding.
        savedStateVM.clear()

        popBackStack(R.id.nav_main, false)
    }
}
