/*
 * Hosts a browser zone's main screen inside a parent fragment that must implement ContentSwitcher,
 * and hands tab and zone changes back to that parent. setupForZone reads the zone and tab ids from
 * the arguments, init builds the fragment-scoped view models and asks for the zone, and
 * onZoneChanged keeps the zone only under a remote-or-no-VPN rule. After the view exists, a chain
 * of contextual message cards is tried in a fixed order, and a sync passphrase prompt is shown
 * while the view is started. Navigation results for the tabs list and browser menu come back
 * through onNavigationResult, keyed by the companion's request codes.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.android.material.badge.ExperimentalBadgeUtils
import com.torbelix.android.R
import com.torbelix.android.components.addressbar.AmpTilesViewModel
import com.torbelix.android.components.cm.CM
import com.torbelix.android.components.cm.cards.CmDefaultAppCard
import com.torbelix.android.components.cm.cards.CmForcedProCard
import com.torbelix.android.components.cm.cards.CmVpn2Card
import com.torbelix.android.components.cm.cards.CmWebShield2Card
import com.torbelix.android.components.cm.cards.CmWhatsNewCard
import com.torbelix.android.components.notifiable.Notifiable
import com.torbelix.android.components.notifiable.NotifiableViewModel
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.foreground.ProposedAction
import com.torbelix.android.fragments.dialogs.CustomConfirmBottomFragment
import com.torbelix.android.logic.CommonDialogListener
import com.torbelix.android.repo.main.SyncViewModel
import com.torbelix.android.repo.main.VpnCenterViewModel
import com.torbelix.android.repo.main.ZoneViewModel
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.utils.ActivityUtils
import com.torbelix.android.vpn.VpnFeatureManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
abstract class MainContentFragment : Hilt_MainContentFragment(),
    TextView.OnEditorActionListener, Notifiable {
    @IdRes
    override val currentDestinationId = R.id.nav_main
    /**
     * These three view models are shared with the activity, so sibling fragments see the same
     * state.
     */
    val syncViewModel: SyncViewModel by activityViewModels()
    override val notifiableViewModel: NotifiableViewModel by activityViewModels()
    val ampTilesViewModel: AmpTilesViewModel by activityViewModels()

    @Inject
    lateinit var vpnFeatureManager: VpnFeatureManager

    /**
     * Set from parentFragment in onViewCreated, setupForZone or openBrowser, and cleared by
     * cleanupViews when the view is destroyed.
     */
    @JvmField
    var contentSwitcher: ContentSwitcher? = null

    /**
     * Stays 0 until setupForZone reads KEY_ZONEID from the arguments.
     */
    @JvmField
    var zoneId: Long = 0
    var locationId: Long = 0
    /**
     * Only assigned in onZoneChanged, and only when the zone is remote or the VPN feature is
     * unavailable, so it may lag behind zoneId.
     */
    @JvmField
    var zone: ZoneModel? = null
    @JvmField
    var isLightTheme = true
    @JvmField
    var content: View? = null
    @JvmField
    var tabId: Long = 0
    @JvmField
    var tab: TabModel? = null
    @JvmField
    val helper = BrowserMimicHelper()

    override fun init(content: ViewGroup, savedInstanceState: Bundle?) {
        super.init(content, savedInstanceState)
        // Unlike the activityViewModels fields, these two view models are scoped to this fragment
        // and created anew for each instance.
        zoneViewModel = ViewModelProvider(this)[ZoneViewModel::class.java]
        vpnCenterViewModel = ViewModelProvider(this)[VpnCenterViewModel::class.java]
        // Uses zoneId as it stands now, which is 0 unless setupForZone has already run.
        zoneViewModel.getZoneModel(zoneId)
        initializeViews()
    }

    override fun onBackPressed() {
        handleBackButton()
    }

    override fun onDestroy() {
        // Releases the launcher registered in the activityLauncher initializer before the fragment
        // is torn down.
        activityLauncher.unregister()
        super.onDestroy()
    }

    override fun onDestroyView() {
        cleanupViews()
        super.onDestroyView()
    }

    override fun createView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        // Keeps the inflated root in content; the !! throws if the superclass returns no view.
        return super.createView(inflater, container).also {
            content = it
        }!!
    }

    open fun initializeViews() {}
    open fun cleanupViews() {
        contentSwitcher = null
    }

    @ExperimentalBadgeUtils
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fails fast because later code casts parentFragment to ContentSwitcher and calls it
        // through contentSwitcher.
        if (parentFragment !is ContentSwitcher) {
            throw RuntimeException("MainContentFragment must be added to a fragment that implements ContentSwitcher!")
        }
        contentSwitcher = parentFragment as ContentSwitcher?
        super.onViewCreated(view, savedInstanceState)
        val flow = syncViewModel.needsCustomPassphrase
        val owner = viewLifecycleOwner
        // Collection runs only while the view is at least STARTED and restarts on each return to
        // that state.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { needs ->
                    if (needs) {
                        // A true value shows the passphrase bottom sheet; a POSITIVE answer
                        // dismisses it and opens the account screen with true.
                        val bsdf = CustomConfirmBottomFragment.newInstance(R.layout.dlg_sync_needspassphrase)
                        bsdf.setListener(object : CommonDialogListener() {
                            override fun onAny(
                                dialogFragment: DialogFragment?,
                                action: CommonDialogListener.DialogAction
                            ) {
                                if (action == CommonDialogListener.DialogAction.POSITIVE) {
                                    dialogFragment?.dismissAllowingStateLoss()
                                    navigate(
                                        MainFragmentDirections
                                            .actionGlobalToMyAccount(true)
                                    )
                                }
                            }
                        })
                        bsdf.show(childFragmentManager, "needsPassphrase")
                        // Consumes the flag right after showing the sheet, so a restart of the
                        // collection does not show it a second time.
                        syncViewModel.consumeNeedsCustomPassphrase()
                    }
                }
            }
        }
        checkContextualMessages()
    }

    open fun onItemClicked(@IdRes menuId: Int) {
        when (menuId) {
            R.id.nav_tabs -> {
                // The tabs screen reports its choice under REQUEST_CODE_ZONE_ID, which
                // onNavigationResult turns into a zone change.
                startNavigationForResult(
                    MainFragmentDirections.actionMainToTabs(
                        zoneId,
                        REQUEST_CODE_ZONE_ID
                    )
                )
            }

            R.id.nav_zonesettings -> showBrowserMenu()
            R.id.vaultMain -> navigate(MainFragmentDirections.actionGlobalToVault())
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts; the
     * default-app card launches it and the result goes to ActivityUtils.onRequestRoleResult.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        ActivityUtils.onRequestRoleResult(activity, navSharedState, result)
    }

    @CallSuper
    open fun checkContextualMessages() {
        // Tries at most one card per pass: each later card is offered only when the previous one
        // reports exactly false, and true or null ends the chain. The order is forced pro, what's
        // new, VPN 2, default app, web shield 2.
        CM.FORCED_PRO
            .tryIntercept(
                this, null, notifiableViewModel,
                CmForcedProCard.newInstance(
                    zoneViewModel, requireArguments().getLong(KEY_ZONEID)
                )
            )
            .onFirst { pro ->
                if (pro == false) {
                    CM.WHATS_NEW
                        .tryIntercept(
                            this, null, notifiableViewModel,
                            CmWhatsNewCard.newInstance(context)
                        )
                        .onFirst { wnew ->
                            if (wnew == false) {
                                CM.VPN_2
                                    .tryIntercept(
                                        this, null, notifiableViewModel,
                                        CmVpn2Card.newInstance(zoneId)
                                    )
                                    .onFirst { postVpn ->
                                        if (postVpn == false) {
                                            CM.DEFAULT_APP
                                                .tryIntercept(
                                                    this, null, notifiableViewModel,
                                                    CmDefaultAppCard.newInstance(
                                                        activity,
                                                        activityLauncher,
                                                        navSharedState
                                                    )
                                                )
                                                .onFirst { defBrowser ->
                                                    if (defBrowser == false) {
                                                        CM.WEB_SHIELD_2
                                                            .tryIntercept(
                                                                this, null, notifiableViewModel,
                                                                CmWebShield2Card.newInstance()
                                                            )
                                                            .onFirst { }
                                                    }
                                                }
                                        }
                                    }
                            }
                        }
                }
            }
    }

    @CallSuper
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Treats the action as consumed only when the text is blank after trimming every char up
        // to a space; "  \t" trims to "" and returns true, while "a" returns false and leaves the
        // action to overrides.
        return v.text.toString().trim { it <= ' ' }.isEmpty()
    }

    override fun onNavigationResult(
        requestCode: String, resultCode: Int, result: Bundle?
    ): Boolean {
        // Both branches return true for their own request codes, even when they ignore the result,
        // so the superclass never sees them.
        if (REQUEST_CODE_ZONE_ID == requestCode) {
            if (resultCode == 0 && result != null) {
                val changeZoneId = result.getLong("result")
                // -1, 0 and the current zone are ignored; with zoneId 7, a result of 42 triggers
                // handleFocusedZoneIdChange(42), while 7 does nothing.
                if (changeZoneId != -1L &&
                    changeZoneId != 0L && changeZoneId != zoneId
                ) {
                    handleFocusedZoneIdChange(changeZoneId)
                }
            }
            return true
        } else if (REQUEST_CODE_BROWSER_MENU == requestCode) {
            // Result code 1 from the browser menu asks the parent to recheck its targets.
            if (resultCode == 1) {
                contentSwitcher?.checkForTargets()
            }
            return true
        }
        return super.onNavigationResult(requestCode, resultCode, result)
    }

    abstract fun handleFocusedZoneIdChange(zoneId: Long)

    open fun onZoneChanged(zone: ZoneModel?) {
        if (zone == null) {
            // A missing zone sends the parent to ids 0, 0; the !! throws if no ContentSwitcher is
            // attached at that moment.
            contentSwitcher!!.switchTo(0, 0)
        } else {
            // The same remote-or-no-VPN rule gates showSpc, so zone only holds zones that the
            // shield screen may open.
            if (zone.isRemote() || !vpnFeatureManager.hasVpnFeatureAvailable) {
                this.zone = zone
                locationId = zone.locationId
            }
        }
    }

    open fun handleBackButton() {
        requireActivity().finish()
    }

    open fun setupForZone() {
        val ba = requireArguments()
        zoneId = ba.getLong(KEY_ZONEID)
        tabId = ba.getLong(KEY_TABID)
        // Falls back on parentFragment when the switcher is not yet set, such as before
        // onViewCreated or after cleanupViews.
        if (contentSwitcher == null) {
            contentSwitcher = parentFragment as ContentSwitcher?
        }
        contentSwitcher?.onSetupFinished()
    }

    open fun openBrowser(url: String?) {
        // Null, empty or whitespace-only URLs create no tab.
        if (url == null || url.isBlank()) {
            return
        }
        val flow = zoneViewModel.createTab(zoneId, url)
        val owner = viewLifecycleOwner
        // Set once the first emission arrives, so a later restart of the STARTED block does not
        // collect the tab flow again.
        var handled = false
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (handled) return@repeatOnLifecycle
                // Only the first emitted tab counts; a null tab switches nothing, while a real one
                // makes the parent switch to its zone and id.
                flow.take(1).collect { tabModel: TabModel? ->
                    handled = true
                    if (tabModel != null) {
                        if (contentSwitcher == null) {
                            contentSwitcher = parentFragment as ContentSwitcher?
                        }
                        if (contentSwitcher != null) {
                            contentSwitcher!!.switchTo(tabModel.zoneId, tabModel.id)
                        }
                    }
                }
            }
        }
    }

    fun showBrowserMenu() {
        // The browser menu needs a zone to pass; tab may be null. Its result comes back under
        // REQUEST_CODE_BROWSER_MENU.
        if (zone == null) {
            return
        }
        startNavigationForResult(
            MainFragmentDirections.actionMainToBrowsermenu(
                zone!!, tab, REQUEST_CODE_BROWSER_MENU
            ), null, null
        )
    }

    open fun showSpc() {
        if (zone != null && (zone!!.isRemote() || !vpnFeatureManager.hasVpnFeatureAvailable)) {
            navigate(MainFragmentDirections.actionGlobalToBrowsershield(zone!!))
        }
    }

    val sharedElements: List<View>
        get() {
            // Yields an empty list without a view; listOfNotNull drops any of the four ids that
            // the layout lacks, so the list holds 0 to 4 views.
            val cContent = view ?: return ArrayList()
            return listOfNotNull(
                cContent.findViewById(R.id.bottom_bar),
                cContent.findViewById(R.id.address_bar),
                cContent.findViewById(R.id.btn_spc),
                cContent.findViewById(R.id.shadow)
            )
        }

    // action codes: 7 browser menu, 12 tabs, 8 zone settings, 9 pro upsell
    open fun handleProposedAction(action: Byte): Boolean {
        // Returns true when the action was handled, so the caller can stop looking for another
        // handler.
        if (action == ProposedAction.SHOW_BROWSERMENU) {
            showBrowserMenu()
            return true
        } else if (action == ProposedAction.SHOW_TABS) {
            // Unlike onItemClicked, this opens tabs without a request code, so no zone change
            // comes back from it.
            navigate(MainFragmentDirections.actionMainToTabs(zoneId))
            return true
        } else if (action == ProposedAction.SHOW_ZONESETTINGS) {
            navigate(
                MainFragmentDirections.actionGlobalToZonesettings(
                    zoneId, if (zone == null || zone!!.id != zoneId) null else zone
                )
            )
            return true
        } else if (action == ProposedAction.SHOW_PROTOUR) {
            // When upgrades are unavailable, the pro action falls through to false.
            if (UpgradeManager.available) {
                navigate(MainFragmentDirections.actionGlobalToUpsell(-2))
                return true
            }
        }
        return false
    }

    /**
     * Contract that the parent fragment must fulfill: switching zones or tabs, rechecking targets
     * after the browser menu, and hearing when setup is done.
     */
    interface ContentSwitcher {
        fun checkForTargets()

        fun onSetupFinished()

        fun switchTo(zoneId: Long, tabId: Long)
    }

    /**
     * Keys and request codes that tie arguments and navigation results to this fragment's
     * handlers.
     */
    companion object {
        private const val REQUEST_CODE_BROWSER_MENU = "rc.main.content.browsermenu"
        const val REQUEST_CODE_ZONE_ID = "rc.main.content.zone.id"

        @JvmField
        var KEY_ZONEID = "content.zoneid"

        @JvmField
        var KEY_TABID = "content.tabid"
        @JvmField
        var KEY_PROGRESS = "content.progress"
    }
}
