/*
 * An abstract browser screen that inflates a TriMotionLayout and wires an address bar, a bottom
 * bar, a badged SPC button, a Compose autocomplete panel and content cards onto it. createView
 * stores the layout root in browserContent. onViewCreated then starts flow collectors and calls
 * setupViews, which sets up each child view. The nested BrowserViewModel holds address-bar text in
 * memory and keeps theme colours and the modal flag in SavedStateHandle. Voice input is launched
 * with request code 1123 and handled under that same code in onActivityResult. Most view accessors
 * dereference browserContent with !!, so they may only run after createView.
 */
package com.torbelix.android.fragments.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.getValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.android.material.badge.ExperimentalBadgeUtils
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.analytics.IT
import com.torbelix.android.components.BadgedImageButton
import com.torbelix.android.components.BottomBar
import com.torbelix.android.components.ListenableMotionLayout
import com.torbelix.android.components.TriMotionLayout
import com.torbelix.android.components.addressbar.AddressBar
import com.torbelix.android.components.addressbar.AddressBarEditor
import com.torbelix.android.components.addressbar.MicrophoneWidget
import com.torbelix.android.components.cm.PermCmHelper
import com.torbelix.android.components.cm.cards.CmCard
import com.torbelix.android.feature.SearchSuggestionsManager
import com.torbelix.android.foreground.BrowserTabViewModel
import com.torbelix.android.foreground.ProposedAction
import com.torbelix.android.logic.browser.TentaWebView
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.reward.repo.RewardsRepository
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.LocationFlagUtils
import com.torbelix.android.utils.collectAsStateLifecycleAware
import com.torbelix.android.utils.flow.collectLifecycleAware
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale
import javax.inject.Inject

@ExperimentalComposeUiApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalPagerApi
abstract class BrowserFragmentBase0 : MainContentFragment() {

    /**
     * Hilt-built view model for this fragment. Values that must survive process recreation go into
     * SavedStateHandle under keys built from KEY_PREFIX; the address-bar text stays in a plain
     * MutableStateFlow.
     */
    @HiltViewModel
    class BrowserViewModel @Inject constructor(
        private val savedStateHandle: SavedStateHandle,
        private val prefPropsRepo: PrefPropsRepository,
        rewardsRepository: RewardsRepository
    ) : ViewModel() {
        companion object {
            private const val KEY_PREFIX = "Key.TentaWeb"
            private const val KEY_SHOW_PM_MODAL = "$KEY_PREFIX.Show.Pm.Modal"
            /**
             * Used as a prefix only; each tab appends "_<tabId>", so every tab keeps its own web
             * colour.
             */
            private const val KEY_WEB_THEME_COLOR = "$KEY_PREFIX.WebTheme.Color"
            private const val KEY_APP_THEME_COLOR = "$KEY_PREFIX.AppTheme.Color"
        }

        val permCmHelper: PermCmHelper = PermCmHelper.newInstance()
        val hasReward: Flow<Boolean> = rewardsRepository.loadHasNewReward()

        /**
         * Reads the same key that showPmModal writes, so assigning showPmModal emits the new value
         * to collectors of this flow; it starts as false when the key is absent.
         */
        val loadShowPmModalStateFlow: StateFlow<Boolean> = savedStateHandle
            .getStateFlow(KEY_SHOW_PM_MODAL, false)

        var showPmModal: Boolean
            get() = savedStateHandle[KEY_SHOW_PM_MODAL] ?: false
            set(value) { savedStateHandle[KEY_SHOW_PM_MODAL] = value }

        /**
         * Not backed by savedStateHandle, so the text starts as "" again after process recreation.
         */
        private val addressBarValue = MutableStateFlow("")
        val addressBarValueStateFlow: StateFlow<String> = addressBarValue.asStateFlow()

        fun setAddressBarValue(value: String) {
            addressBarValue.value = value
        }
        fun clearAddressBarValue() {
            addressBarValue.value = ""
        }

        /**
         * Returns 0 until setAppthemeColor has stored a value.
         */
        @get:ColorInt
        val appThemeColor: Int
            get() = savedStateHandle.get<Int>(KEY_APP_THEME_COLOR) ?: 0

        fun setAppthemeColor(@ColorInt colorRes: Int) {
            savedStateHandle[KEY_APP_THEME_COLOR] = colorRes
        }

        /**
         * For tab 42 the key is "Key.TentaWeb.WebTheme.Color_42"; the result is 0 when that tab
         * has no stored colour.
         */
        @ColorInt
        fun getWebThemeColor(tabId: Long): Int =
            savedStateHandle.get<Int?>("${KEY_WEB_THEME_COLOR}_$tabId") ?: 0

        fun setWebThemeColor(
            @ColorInt color: Int,
            tabId: Long
        ) { savedStateHandle["${KEY_WEB_THEME_COLOR}_$tabId"] = color }

        /**
         * 0 means the tab has no web colour, so the app colour is used instead. With web 0 and app
         * 0xFF112233 the result is 0xFF112233; with web 0xFFAA0000 the web colour wins. A stored
         * colour that is exactly 0 cannot be told apart from a missing one.
         */
        @ColorInt
        fun getDynamicThemeColor(tabId: Long): Int = getWebThemeColor(tabId)
            .let { webColor -> if (webColor == 0) appThemeColor else webColor }

        /**
         * The zone id is formatted into the preference key with Locale.US so the digits do not
         * depend on the device locale. The fallback is true for every preset except
         * SECURE_PRIVATE, and the == true comparison gives false if getBool yields null.
         */
        fun getShowSearchSuggestionsDefaultValue(zoneModel: ZoneModel): Boolean =
            prefPropsRepo.getBool(
                String.format(
                    Locale.US, SearchSuggestionsManager.ZONE_SHOW_SEARCH_SUGGESTIONS, zoneModel.id
                ),
                zoneModel.preset != ZoneSecurityPreset.SECURE_PRIVATE
            ) == true
    }

    @Inject
    lateinit var rewardsRepository: RewardsRepository

    override val layoutResource: Int = R.layout.fr_browser

    @JvmField
    var web: TentaWebView? = null

    @JvmField
    var browserTabViewModel: BrowserTabViewModel? = null

    /**
     * Scoped to this fragment, so the address-bar text and colours are shared by the editor, the
     * autocomplete panel and the badge logic of one fragment instance.
     */
    val browserStateVM: BrowserViewModel by viewModels()

    @Inject
    lateinit var metaFsManager: MetaFsManager

    /**
     * Forwards editing changes to onAddressBarEditingChanged, which moves the layout into or out
     * of its extra state.
     */
    internal val addressBarListener: AddressBarEditor.Listener = object : AddressBarEditor.Listener {
        override fun onEditingChanged(editing: Boolean) = onAddressBarEditingChanged(editing)
    }

    /**
     * The transitions are set in the constructor so that they are already in place when the
     * fragment is first added.
     */
    init {
        sharedElementEnterTransition = MainContentTransition()
        sharedElementReturnTransition = MainContentTransition()
        enterTransition = Fade()
        exitTransition = Fade()
    }

    override fun handleBackButton() {
        super.handleBackButton()
    }

    var browserContent: TriMotionLayout? = null

    var showCmCard: Boolean? = null
    var cmCard: CmCard? = null

    /**
     * Holds the Glide request for the flag bitmap. The request is not bound to a view, so it must
     * be cleared by hand, both in onDestroyView and at the start of each updateSpcBadge.
     */
    private var spcBadgeTarget: FutureTarget<Bitmap>? = null

    /**
     * Reads 0 while no layout exists.
     */
    val currentProgress: Float
        get() = browserContent?.progress ?: 0f

    override fun createView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        browserContent = null
        // The cast throws if the root of fr_browser is not a TriMotionLayout.
        browserContent = super.createView(inflater, container) as TriMotionLayout
        return browserContent!!
    }

    /**
     * When the wanted state is the start or end of the current transition, the layout animates
     * along that transition. Otherwise transitionToState jumps to the state directly, for example
     * when the layout is in its extra state.
     */
    fun toggleAppBar(expand: Boolean, withAnimation: Boolean) {
        if (expand) {
            if (browserContent!!.startState == R.id.appbar_expanded) {
                browserContent!!.transitionToStart()
            } else {
                browserContent!!.transitionToState(R.id.appbar_expanded)
            }
        } else {
            if (browserContent!!.endState == R.id.appbar_collapsed) {
                browserContent!!.transitionToEnd()
            } else {
                browserContent!!.transitionToState(R.id.appbar_collapsed)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        browserContent!!.resume()
    }

    override fun onDestroyView() {
        // Clears the pending flag request before the view goes away, so its listener cannot set a
        // badge on a button that is being destroyed.
        spcBadgeTarget?.let { Glide.with(requireContext()).clear(it) }
        spcBadgeTarget = null
        super.onDestroyView()
    }

    /**
     * Each call cancels the previous flag request first. The badge is removed when the browser VPN
     * is unavailable, when the zone is null or its VPN is off, or when no flag is found.
     */
    open fun updateSpcBadge(d: ZoneModel?) {
        val spcButton: BadgedImageButton? = view?.findViewById(R.id.btn_spc)
        spcBadgeTarget?.let { Glide.with(requireContext()).clear(it) }
        spcBadgeTarget = null
        if (!vpnFeatureManager.browserVpnManager.available) {
            spcButton?.setBadgeIcon(null)
            return
        }
        // getFlagModel receives -1 as its fallback. A result of -1 therefore means there is no
        // flag, and a null zone gives a null model.
        val model: Any? = d?.let { LocationFlagUtils.getFlagModel(d.countryShort, -1) }
        if (d != null && d.isVpnOn && model != -1) {
            // Not linked to an existing view.
            spcBadgeTarget = Glide
                .with(requireContext())
                .asBitmap()
                .load(model.let { if(it is String) RemoteImageModel(it) else it })
                .placeholder(R.drawable.ic_flag_default)
                .dontTransform()
                .centerInside()
                .listener(object : RequestListener<Bitmap> {
                    // Returning false lets Glide carry on with its normal failure handling after
                    // the badge is cleared.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Bitmap>, isFirstResource: Boolean
                    ): Boolean {
                        // The callback can arrive after the fragment's view is gone, so the button
                        // is only touched while a view exists.
                        if (view != null) {
                            spcButton?.setBadgeIcon(null)
                        }
                        return false
                    }

                    // Returning true marks the bitmap as consumed here, so Glide does not also
                    // deliver it to the target.
                    override fun onResourceReady(
                        resource: Bitmap, model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        if (view != null) {
                            spcButton?.setBadgeIcon(resource)
                        }
                        return true
                    }
                })
                .submit()
        } else {
            spcButton?.setBadgeIcon(null)
        }
    }

    /**
     * SHOW_ZONESETTINGS is only recorded in analytics and then still goes to super. The two
     * address-bar actions are handled here and return true.
     */
    override fun handleProposedAction(action: Byte): Boolean {
        when (action) {
            // new SPC
            ProposedAction.SHOW_ZONESETTINGS -> {
                analyticsManager.record(IT.BROWSER_SPC)
            }
        }
        if (action == ProposedAction.SHOW_ADDRESSBAR) {
            // search
            addressBar.toggleEditing()
            return true
        } else if (action == ProposedAction.SHOW_ADDRESSBAR_VOICE) {
            // voice search
            addressBar.toggleEditing()
            val microphoneWidget: MicrophoneWidget? = addressBar.microphoneWidget
            val intent: Intent? = microphoneWidget?.startForResult()
            try {
                // If there is no microphone widget or no intent, the method returns true without
                // launching anything. A missing speech activity is ignored.
                startActivityForResult(intent ?: return true, 1123)
            } catch (e: ActivityNotFoundException) {
                // no activity available for speech input
            }
            return true
        }
        return super.handleProposedAction(action)
    }

    /**
     * Order matters: the transition listener and BrowserTabViewModel are set before the child
     * views are wired. The accessibility pane title is set only on API 28 and later, where that
     * method exists.
     */
    open fun setupViews(savedInstanceState: Bundle?) {
        browserContent!!.addTransitionListener(MainTransitionListener())

        val buildVMProvider: ViewModelProvider = getVMProvider(null)!!
        browserTabViewModel = buildVMProvider.get(BrowserTabViewModel::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            browserContent!!
                .setAccessibilityPaneTitle(getString(R.string.acc_browsing))
        }
        browserContent?.let {
            setupBottomBar(it)
            setupAddressBar(it)
            setupCmCards(it)
            setUpAddressBarAutoComplete(it)
        }
    }

    /**
     * The panel recomposes on each address-bar text change, collected only while the lifecycle is
     * active and starting from "". It always uses the light theme.
     */
    open fun setUpAddressBarAutoComplete(content: TriMotionLayout) {
        content.findViewById<ComposeView>(R.id.address_autocomplete)
            .setContent {
                val addrBarValue = browserStateVM.addressBarValueStateFlow
                    .collectAsStateLifecycleAware("")
                ASBTheme(darkTheme = false) {
                    AutoCompleteContent(this@BrowserFragmentBase0, addrBarValue).invoke()
                }
            }
    }

    open fun setupAddressBar(content: TriMotionLayout) {
        content.findViewById<AddressBar>(
            R.id.address_bar
        ).apply {
            setupFor(this@BrowserFragmentBase0)
            setTheme(content.context.getColor(R.color.background), false)
            setOnClickListener(this@BrowserFragmentBase0)
            // The zone id, editing listener, action listener and view model are wired only when
            // the bar has an editor; the editor needs the view model so its text reaches
            // addressBarValueStateFlow.
            editor?.let {
                editor.zoneId = zoneId
                editor.addListener(addressBarListener)
                editor.setOnEditorActionListener(this@BrowserFragmentBase0)
                editor.browserViewModel = browserStateVM
            }
        }
        content.findViewById<View>(R.id.btn_spc)
            .setOnClickListener { showSpc() }
    }

    /**
     * The bar stays disabled while no zone is set.
     */
    open fun setupBottomBar(content: ListenableMotionLayout) {
        content.findViewById<BottomBar>(R.id.bottom_bar)
            .apply {
                setBottomItemListener(object : BottomBar.BottomItemListener {
                    override fun onItemClicked(menuId: Int) = this@BrowserFragmentBase0.onItemClicked(menuId)
                })
                setTextual(R.id.nav_tabs)
                val padding = this@BrowserFragmentBase0.resources
                    .getDimensionPixelSize(R.dimen.bottombar_item_padding_main)
                findViewByMenuId(R.id.nav_zonesettings)?.setPaddingRelative(
                    padding, padding, padding, padding
                )
                isEnabled = zone != null
            }
    }


    /**
     * The observed value pairs a show flag with a card. The card is rendered only when the flag is
     * true, the card is non-null and its data is non-null. Every other case sets empty content,
     * which removes a card shown earlier.
     */
    open fun setupCmCards(content: TriMotionLayout) {
        val c: ComposeView = content.findViewById(R.id.browser_compose_view)
        notifiableViewModel.cmCardHandlerMediatorLiveData
            .observe(viewLifecycleOwner) {
                showCmCard = it.first
                cmCard = it.second
                if (showCmCard == true && cmCard != null) {
                    if (cmCard?.getCardData() != null) {
                        c.setContent {
                            ASBTheme {
                                MainContentBrowserCmCard(
                                    cmCard = cmCard!!,
                                    lifecycleOwner = viewLifecycleOwner,
                                    onClickCard = { contentItemEnum ->
                                        onContentModuleCard(this, contentItemEnum)
                                    }
                                )
                            }
                        }
                    } else {
                        c.setContent {}
                    }
                } else {
                    c.setContent {}
                }
            }
    }

    /**
     * The action button switches only when the parent fragment is a ContentSwitcher; otherwise
     * tapping it does nothing.
     */
    override fun handleFocusedZoneIdChange(focusedZoneId: Long) {
        val snackbar = Snackbar.make(
            browserContent!!, R.string.do_switch_to_mode_body,
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction(R.string.do_switch_to_mode_button) {
            val browserParent = parentFragment
            if (browserParent is MainContentFragment.ContentSwitcher) {
                browserParent.switchTo(focusedZoneId, 0L)
            }
        }
        snackbar.show()
    }

    internal fun onAddressBarEditingChanged(isEditing: Boolean) {
        when {
            isEditing -> {
                browserContent!!.transitionToExtra()
            }
            else -> {
                browserContent!!.returnFromExtra()
            }
        }
    }

    /**
     * 1123 is the request code used by onClick and handleProposedAction. That result goes to the
     * microphone widget, and all other codes go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1123) {
            val microphoneWidget: MicrophoneWidget? = addressBar.microphoneWidget
            microphoneWidget?.handledResult(resultCode, data)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * setupForZone runs only after the base class has finished its own init.
     */
    override fun init(content: ViewGroup, savedInstanceState: Bundle?) {
        super.init(content, savedInstanceState)
        setupForZone()
    }

    /**
     * Each access looks the view up again with findViewById and fails if browserContent is null.
     */
    val bottomBar: BottomBar
        get() = browserContent!!.findViewById(R.id.bottom_bar)

    val addressBar: AddressBar
        get() = browserContent!!.findViewById(R.id.address_bar)

    /**
     * Any view id other than the microphone or the scan button shows a short toast.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.microphone -> {
                analyticsManager.record(IT.BROWSER_VOICESEARCH)
                val microphoneWidget: MicrophoneWidget? = addressBar.microphoneWidget
                val i: Intent? = microphoneWidget?.startForResult()
                try {
                    // Returns early when there is no widget or intent, and does nothing when no
                    // activity handles speech input.
                    startActivityForResult(i ?: return, 1123)
                } catch (e: ActivityNotFoundException) {
                    // no activity available for speech input
                }
            }
            R.id.scan -> {
                analyticsManager.record(IT.BROWSER_QR)
                navigate(MainFragmentDirections.actionMainToScanner(zoneId))
            }
            else -> {
                Toast.makeText(
                    requireContext(), R.string.uc,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The collectors are registered before setupViews and are tied to the view lifecycle, so they
     * stop when the view is destroyed.
     */
    @ExperimentalBadgeUtils
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        metaFsManager.recentCount.unseenDownloadCount.collectLifecycleAware(viewLifecycleOwner) { count ->
            if (web != null) {
                // A null count becomes 0 before the conversion to Long, and updates are dropped
                // while no web view exists.
                web?.unseenDownloadCount = (count ?: 0).toLong()
            }
        }
        browserStateVM.hasReward.collectLifecycleAware(viewLifecycleOwner) {
            if(it) {
                // While a new reward exists, the SPC button shows the letter badge "R1"; otherwise
                // the badge is removed.
                addressBar.showLetter(R.id.btn_spc, "R1")
            } else {
                addressBar.hideLetter(R.id.btn_spc)
            }
        }
        setupViews(savedInstanceState)
    }

    /**
     * Attached to browserContent in setupViews and called when each motion transition finishes.
     */
    inner class MainTransitionListener : TransitionAdapter() {
        override fun onTransitionCompleted(
            motionLayout: MotionLayout, i: Int
        ) {
            val resources = this@BrowserFragmentBase0.resources
        }
    }
}
