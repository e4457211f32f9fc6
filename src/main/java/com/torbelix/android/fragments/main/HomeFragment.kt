package com.torbelix.android.fragments.main

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.avast.android.secure.browser.billing.BillingManager
import com.avast.android.secure.browser.mycomm.account.AccountManager
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.activities.ATentaActivity
import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.amp.tiles.data.repository.CardsRepository
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.stats.StatData
import com.torbelix.android.composables.home.HomeScreen
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.foreground.ProposedAction
import com.torbelix.android.foreground.cards.LoveTentaCardData
import com.torbelix.android.foreground.cards.PromoCard
import com.torbelix.android.foreground.cards.PromoCardDeck
import com.torbelix.android.foreground.cards.StaticCardData
import com.torbelix.android.foreground.cards.VersionCardData
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.repo.main.CardsViewModel
import com.torbelix.android.repo.main.models.ACardModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.repo.props.GlobalPropsRepository
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.reward.repo.RewardsRepository
import com.torbelix.android.reward.repo.UnprocessedRewardEntity
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.feature.SearchSuggestionsManager
import com.torbelix.android.utils.ActivityUtils
import com.torbelix.android.utils.BrandedNavigator
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.StatisticsUtils
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

/**
 * The home child of [MainFragment]: the Compose home screen of one zone (address bar, speed dials,
 * privacy statistics and cards). It is shown for tab id 0 and reused across zones under the
 * "home" tag; [setupForZone] points it at the zone now in its arguments.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    /**
     * The home screen's state: address bar text and focus, the zone shown, speed dial layout and
     * the per-zone search suggestion and statistics switches. The zone id starts from the
     * fragment's arguments (the handle's defaults) and survives process death.
     */
    @HiltViewModel
    class HomeViewModel @Inject constructor(
        private val savedStateHandle: SavedStateHandle,
        private val globalPropsRepository: GlobalPropsRepository,
        private val cardsRepository: CardsRepository,
        private val privacyStatisticsRepository: PrivacyStatisticsRepository,
        private val rewardsRepository: RewardsRepository,
        private val prefPropsRepository: PrefPropsRepository
    ) : ViewModel() {
        companion object {
            private const val KEY_PREFIX = "Key.Home"
            private const val KEY_FOCUS_ADDRESS_BAR = "$KEY_PREFIX.Focus.AddressBar"
            private const val KEY_ZONE_ID = "$KEY_PREFIX.Zone.Id"
        }

        /** the zone the fragment was created for */
        val initialZoneId: Long = savedStateHandle[MainContentFragment.KEY_ZONEID] ?: 0L

        val zoneId: StateFlow<Long?> = savedStateHandle.getStateFlow(KEY_ZONE_ID, initialZoneId)

        fun setZoneId(id: Long) {
            savedStateHandle[KEY_ZONE_ID] = id
        }

        val focusAddressBarLD: LiveData<Boolean> = savedStateHandle.getLiveData(KEY_FOCUS_ADDRESS_BAR, false)

        val focusAddressBar: Boolean
            get() = savedStateHandle[KEY_FOCUS_ADDRESS_BAR] ?: false

        fun setFocusAddressBar(focus: Boolean) {
            savedStateHandle[KEY_FOCUS_ADDRESS_BAR] = focus
        }

        /** what is typed in the address bar; held in memory only, like the browser's */
        private val addressBarValue = MutableLiveData<String?>("")
        val addressBarValueLD: LiveData<String?> = addressBarValue

        fun setAddressBarValue(value: String) {
            addressBarValue.value = value
        }

        fun clearAddressBarValue() {
            addressBarValue.value = ""
        }

        /** a suggestion copied up into the address bar, to be edited further */
        private val suggestionAddressBarValue = MutableLiveData<String?>("")
        val suggestionAddressBarValueLD: LiveData<String?> = suggestionAddressBarValue

        fun setSuggestionAddressBarValue(value: String) {
            suggestionAddressBarValue.value = value
        }

        fun clearSuggestionAddressBarValue() {
            suggestionAddressBarValue.value = ""
        }

        private val columnCount = MutableStateFlow(SPEED_DIAL_MIN_COLUMNS)
        val speedDialColumnCount: StateFlow<Int> = columnCount.asStateFlow()

        fun setSpeedDialColumnCount(count: Int) {
            columnCount.value = count
        }

        /** the last speed dials loaded, shown until the grid's own flow emits */
        var cachedSpeedDials: List<SpeedDial?> = emptyList()
            private set

        init {
            viewModelScope.launch {
                cardsRepository.loadSpeedDials().collect { cachedSpeedDials = it }
            }
        }

        /** true while a new reward waits to be seen (the account badge shows it) */
        val hasReward: Flow<Boolean> = rewardsRepository.loadHasNewReward()

        /** rewards that arrived and are not processed yet, one at a time */
        internal val unprocessedReward: Flow<UnprocessedRewardEntity?> = rewardsRepository.loadUnprocessedRewards()

        internal fun processReward(reward: UnprocessedRewardEntity) {
            viewModelScope.launch { rewardsRepository.processReward(reward) }
        }

        /** hides the statistics widget of the zone ("0" hides, as the statistics settings do) */
        fun removeStats(zoneId: Long) = privacyStatisticsRepository.toggleStatistics("0", zoneId)

        /**
         * Suggestions default to on for every preset except SECURE_PRIVATE; the zone's stored
         * choice wins. A null result counts as false.
         */
        fun getShowSearchSuggestionsDefaultValue(zoneModel: ZoneModel): Boolean =
            prefPropsRepository.getBool(
                String.format(
                    Locale.US, SearchSuggestionsManager.ZONE_SHOW_SEARCH_SUGGESTIONS, zoneModel.id
                ),
                zoneModel.preset != ZoneSecurityPreset.SECURE_PRIVATE
            ) == true
    }

    companion object {
        private const val REQUEST_CODE_SEARCH_ENGINE = "rc.home.search.engine"
        private const val REQ_VOICE_SEARCH = 1123
        private const val SPEED_DIAL_MIN_COLUMNS = 4
        private const val SPEED_DIAL_CELL_DP = 90

        /** unread cards first, then by priority (see [ACardModel.compareTo]) */
        @JvmField
        val CARD_COMPARATOR: Comparator<ACardModel> = Comparator { c1, c2 -> c1.compareTo(c2) }

        /** the home page MainFragment shows for a zone; [switcher] is the parent that swaps the content */
        fun newInstance(forZoneId: Long, forTabId: Long, switcher: MainContentFragment.ContentSwitcher): HomeFragment {
            val b = Bundle()
            b.putLong(KEY_ZONEID, forZoneId)
            b.putLong(KEY_TABID, forTabId)
            val home = HomeFragment()
            home.arguments = b
            home.contentSwitcher = switcher
            return home
        }
    }

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var metaFsManager: MetaFsManager

    override val screen: TrackedScreen = TrackedScreen.HomeScreen

    override val layoutResource: Int = R.layout.fr_home

    val homeViewModel: HomeViewModel by viewModels()
    val cardsViewModel: CardsViewModel by activityViewModels()
    lateinit var privacyStatisticsViewModel: PrivacyStatisticsViewModel

    val accountBadgeMediator = AccountBadgeMediator()
    val promoCards: PromoCardDeck by lazy {
        try {
            PromoCardDeck().populate().load()
        } catch (e: Exception) {
            // no promo config, or every card expired: the home shows no promo cards
            PromoCardDeck()
        }
    }

    private var zoneChangesJob: Job? = null

    /** the doodle image of the home header, set when the header binds it */
    var doodle: ImageFilterView? = null

    override fun init(content: ViewGroup, savedInstanceState: Bundle?) {
        super.init(content, savedInstanceState)
        privacyStatisticsViewModel = ViewModelProvider(this)[PrivacyStatisticsViewModel::class.java]
        val widthDp = resources.configuration.screenWidthDp
        homeViewModel.setSpeedDialColumnCount((widthDp / SPEED_DIAL_CELL_DP).coerceAtLeast(SPEED_DIAL_MIN_COLUMNS))
        accountBadgeMediator.setup(homeViewModel.hasReward, syncViewModel.defaultSyncProfileFlow)
        val compose = ComposeView(content.context)
        content.addView(compose, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        compose.setContent { ASBTheme { HomeContent() } }  // the day or night colours, as the other Compose screens take them
        setupForZone()
        viewLifecycleOwner.lifecycleScope.launch {
            collectLifecycleAware(viewLifecycleOwner, homeViewModel.unprocessedReward, this@HomeFragment)
        }
    }

    @androidx.compose.runtime.Composable
    private fun HomeContent() {
        val base = view ?: return
        HomeScreen(
            fragment = this,
            view = base,
            homeVM = homeViewModel,
            zoneVM = zoneViewModel,
            clientVM = clientVM,
            notifiableVM = notifiableViewModel,
            cardsVM = cardsViewModel,
            ampTilesVM = ampTilesViewModel,
            analyticsManager = analyticsManager,
            isLoggedIn = clientVM.currentAccount != null,
            accountBadgeLD = accountBadgeMediator,
            promoCards = promoCards,
            unseenDownloadCount = metaFsManager.recentCount.unseenDownloadCount,
            showFavorites = true,
            statDataList = buildStatDataList(),
            onAccountBtn = AccountButtonClick(this),
            onUpgradeBtn = UpgradeButtonClick(this),
            onSpcBtn = ShowSpcClick(this),
            onRemoveStats = RemoveStatsAction(this),
            onConfigureStats = PrivacyStatisticsNavAction(this),
            onSearch = EditorActionListener(this),
            onAddressBar = AddressBarClick(this),
            onAddressBarValueChanged = AddressBarValueListener(this),
            onAddressBarScanQr = { onAddressBarScanQr() },
            onAddressBarMicrophone = { onAddressBarMicrophone() },
            clearSuggestionAddressBarValue = ClearSuggestionAction(this),
            clearAddressBarFocus = ClearAddressBarFocusClick(this),
            onBottomBarMenu = { showBrowserMenu() },
            onBottomBarTabs = { handleProposedAction(ProposedAction.SHOW_TABS) },
            onBottomBarSearch = BottomBarSearchClick(this),
            cmCardOnPositiveAction = HideCmCardAction(this),
            cmCardOnNegativeAction = HideCmCardAlternateAction(this),
            navigateToSpeedDialEditor = SpeedDialEditorAction(this),
            navigateFromTentaToAvast = SwitchToAsbAction(this),
            onTentaSunsetCardClicked = TentaSunsetCardClick(this),
            openSE = OpenSearchEngineAction(this),
            onPromoCardLearnMoreClicked = PromoCardLearnMoreHandler(this),
            onCardPositiveAction = { onCardPositiveAction(it) },
            onCardNegativeAction = CardNegativeActionHandler(this),
            copyToClipboard = ClipboardCopyHandler(this),
            onSpeedDialClick = SpeedDialClickHandler(this),
            editSpeedDial = SpeedDialEditHandler(this),
            speedDialFireImpressionUrl = SpeedDialImpressionHandler(this),
            onAmpTileClick = AmpTileClickHandler(this),
            onAutoCompleteCopyUp = AutoCompleteCopyUpHandler(this),
            onAutoCompleteSuggestionClick = OpenBrowserHandler(this),
            setDoodle = { doodle = it }
        )
    }

    /** the zone's active statistics, in their order; none while the zone hides them */
    fun buildStatDataList(): List<StatData> =
        if (!privacyStatisticsViewModel.shouldShowStatistics(zoneId)) emptyList()
        else privacyStatisticsViewModel.getActiveStatisticsInOrder(zoneId)
            .mapNotNull { StatisticsUtils.createStatDataFromStatType(zoneId, it) }

    override fun setupForZone() {
        super.setupForZone()
        homeViewModel.setZoneId(zoneId)
        zone = zoneViewModel.getZoneModel(zoneId)
        val flow = zoneViewModel.loadZoneChanges(zoneId)
        // Only the zone now shown is followed; the collector of the previous zone stops.
        zoneChangesJob?.cancel()
        zoneChangesJob = viewLifecycleOwner.lifecycleScope.launch {
            collectZoneChangesLifecycle(viewLifecycleOwner, flow, this@HomeFragment)
        }
    }

    override fun handleFocusedZoneIdChange(zoneId: Long) {
        Logger.NAV.d(FocusedZoneChangeLog(zoneId, this))
        contentSwitcher?.switchTo(zoneId, 0L)
    }

    // action codes: 10 focus the address bar, 11 voice search; the rest as in MainContentFragment
    override fun handleProposedAction(action: Byte): Boolean {
        return when (action) {
            ProposedAction.SHOW_ADDRESSBAR -> {
                homeViewModel.setFocusAddressBar(true)
                true
            }
            ProposedAction.SHOW_ADDRESSBAR_VOICE -> {
                onAddressBarMicrophone()
                true
            }
            else -> super.handleProposedAction(action)
        }
    }

    override fun handleBackButton() {
        // Back first leaves the address bar, then the app.
        if (homeViewModel.focusAddressBar) {
            clearAddressBarFocus()
        } else {
            super.handleBackButton()
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (super.onEditorAction(v, actionId, event)) return true
        clearAddressBarFocus()
        homeViewModel.clearAddressBarValue()
        openBrowser(v.text.toString())
        return true
    }

    override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
        if (requestCode == REQUEST_CODE_SEARCH_ENGINE) {
            // A pick comes back as result code 0 with the engine id under "result".
            if (resultCode == 0 && result != null) {
                zoneViewModel.setSE(zoneId, result.getLong("result"))
            }
            // The chooser leaves the focus flag on the main entry; opened from the address bar,
            // the address bar gets the focus back.
            if (navController?.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("focus_address_bar") == true) {
                homeViewModel.setFocusAddressBar(true)
            }
            return true
        }
        return super.onNavigationResult(requestCode, resultCode, result)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQ_VOICE_SEARCH) {
            // The first (most likely) transcript is searched or opened like typed text.
            val spoken = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            if (resultCode == android.app.Activity.RESULT_OK && !spoken.isNullOrBlank()) {
                openBrowser(spoken)
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /* --------------- home screen actions --------------- */

    fun onAccountBtn() {
        if (clientVM.currentAccount != null) {
            navigate(MainFragmentDirections.actionGlobalToMyAccount())
        } else {
            startNavigationForResult(MainFragmentDirections.actionGlobalToLogin(REQUEST_CODE_LOGIN))
        }
    }

    fun onUpgradeBtn() {
        if (UpgradeManager.available) {
            navigate(MainFragmentDirections.actionGlobalToUpsell(screen.id))
        }
    }

    fun onAddressBar() {
        homeViewModel.setFocusAddressBar(true)
    }

    fun onBottomBarSearch() {
        homeViewModel.setFocusAddressBar(true)
    }

    fun clearAddressBarFocus() {
        homeViewModel.setFocusAddressBar(false)
        view?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun onAutoCompleteCopyUp(textFieldValue: String) {
        homeViewModel.setSuggestionAddressBarValue(textFieldValue)
    }

    fun onAddressBarScanQr() {
        navigate(MainFragmentDirections.actionMainToScanner(zoneId))
    }

    fun onAddressBarMicrophone() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
        try {
            startActivityForResult(intent, REQ_VOICE_SEARCH)
        } catch (e: ActivityNotFoundException) {
            // no activity available for speech input
        }
    }

    /** opens the search engine chooser of the zone; [focusAddressBar] brings the focus back after */
    fun openSE(focusAddressBar: Boolean) {
        val z = zone ?: zoneViewModel.getZoneModel(zoneId) ?: return
        startNavigationForResult(
            MainFragmentDirections.actionGlobalToSearchEngine(z.searchEngineId, z.id, REQUEST_CODE_SEARCH_ENGINE, focusAddressBar)
        )
    }

    fun onSpeedDialCardClicked(url: String, isSponsored: Boolean) {
        analyticsManager.recordInteraction(screen, "speed_dial", if (isSponsored) "sponsored" else "organic")
        openBrowser(url)
    }

    fun onAmpTileClick(ampTileView: AmpTileView) {
        openBrowser(ampTileView.clickUrl)
    }

    fun onTentaSunsetCardClicked() {
        navigate(BrandedNavigator.getSwitchToASBDirection())
    }

    fun onPromoCardLearnMoreClicked(card: PromoCard?) {
        openBrowser(card?.getInfoUrl())
    }

    /**
     * The card's call to action: a promo card buys its tier (or opens its page when it has none),
     * the rating card opens the store, the version card turns its page.
     * @return true when the card took the action
     */
    fun onCardPositiveAction(staticCardData: StaticCardData): Boolean {
        when (staticCardData) {
            is PromoCard -> {
                val tier = staticCardData.getTier()
                if (tier != null) {
                    (requireActivity() as ATentaActivity).purchase(
                        billingManager, accountManager, tier,
                        CardPurchaseCallback(this, staticCardData, staticCardData)
                    )
                } else {
                    openBrowser(staticCardData.getInfoUrl())
                }
            }
            is LoveTentaCardData -> {
                ActivityUtils.openGooglePlay(requireContext())?.let { openBrowser(it) }
                staticCardData.progress = staticCardData.pageCount
            }
            is VersionCardData -> {
                staticCardData.progress = staticCardData.progress + 1
            }
            else -> return false
        }
        return true
    }

    /** the card is dismissed: marked read, so it hides */
    fun onCardNegativeAction(staticCardData: StaticCardData) {
        staticCardData.progress = staticCardData.pageCount
    }

    fun copyToClipboard(label: String, text: String?) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
