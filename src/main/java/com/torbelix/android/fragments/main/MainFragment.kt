/*
 * Shows the main screen, which holds one embedded content fragment: a zone's home when the tab id
 * is 0, or a browser tab when it is positive. onViewCreated creates a saved-state ViewModel that
 * keeps the current zone and tab pair and copies it into global props. It then runs checkRedirect,
 * which may navigate to onboarding or other screens and, unless arguments are pending, lets
 * checkForTargets pick a proposal from the shared MainContentViewModel or fall back to the last
 * saved pair. onResume reads navigation arguments once and then clears them. Switches pass through
 * switchToSetup, which saves the pair, resolves the zone and swaps the child fragment by tag in
 * showContent.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.preference.PreferenceManager
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.exceptions.TodoException
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.foreground.ProposedAction
import com.torbelix.android.fragments.dialogs.CustomConfirmBottomFragment
import com.torbelix.android.logic.OnboardinManager
import com.torbelix.android.logic.browser.BrowserConnection
import com.torbelix.android.mimic.ZoneMimicManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.props.GlobalPropsViewModel
import com.torbelix.android.repo.props.PrefPropsViewModel
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.utils.BrandedNavigator
import com.torbelix.android.utils.flow.collectLifecycleAware
import com.torbelix.android.utils.collectOnceLifecycleAware
import dagger.hilt.android.AndroidEntryPoint
import java.util.Objects
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

/**
 * Implements ContentSwitcher so that embedded content fragments can ask this host to change the
 * zone or tab through switchTo.
 */
@ExperimentalPagerApi @ExperimentalFoundationApi @ExperimentalComposeUiApi @ExperimentalMaterialApi
@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(), MainContentFragment.ContentSwitcher {

    /**
     * Lets showContent delay creating a fragment until it finds that no fragment with the
     * requested tag exists.
     */
    fun interface ContentFactory {

        fun newInstance(): MainContentFragment?

    }

    /**
     * Holds the fragment last returned by showContent; it is null before the first switch, after
     * onDestroy, or when showContent could not commit.
     */
    internal var contentFragment: MainContentFragment? = null
    /**
     * Inflated once and reused by createView when the view is recreated.
     */
    private var contentContainer: ViewGroup? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    internal lateinit var savedStateVM: MainSavedState
    /**
     * Set by onResume when it used navigation arguments, so checkRedirect skips checkForTargets
     * and does not override that choice. onResume runs after onViewCreated, so checkRedirect reads
     * the value left by the previous resume.
     */
    private var hasPendingArgs = false

    @Inject lateinit var zoneMimicManager: ZoneMimicManager

    private val args: MainFragmentArgs by navArgs()

    internal val globalPropsViewModel: GlobalPropsViewModel by viewModels()

    internal val prefPropsViewModel: PrefPropsViewModel by viewModels()

    private val mainContentViewModel: MainContentViewModel by activityViewModels()

    override val layoutResource: Int = R.layout.fr_main

    @IdRes
    override val currentDestinationId: Int = R.id.nav_main

    override val dynamicThemeColor: Int = Int.MIN_VALUE

    internal val browserConnection: BrowserConnection by activityViewModels()

    override val screen: TrackedScreen
        get() = TrackedScreen.Untracked

    /**
     * Describes what to show. A tab id of 0 means the zone's home, a positive id means a browser
     * tab, and a negative id means no tab. Equality and hash ignore content, which lets
     * switchToSetup recognise a setup that is already on screen.
     */
    class MainSetup(
        val zoneId: Long,
        /* -1 means no TAB */
        val tabId: Long,
        val content: String? = null
    ) {
        companion object {

            /**
             * Neither the zone nor the tab is valid and there is no content, so isOpenable is
             * false.
             */
            val CLEAN = MainSetup(-1, -1)

            /**
             * Tab 0 makes switchToSetup pick the home fragment.
             */
            fun homeFor(zoneId: Long) = MainSetup(zoneId, 0L)

        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MainSetup) return false
            return zoneId == other.zoneId
                && tabId == other.tabId
        }

        /**
         * True only for content that is non-null and not blank.
         */
        fun hasValidContent(): Boolean {
            return content.isNullOrBlank().not()
        }

        /**
         * Tab 0 counts as valid because it stands for home.
         */
        fun hasValidTab(): Boolean {
            return tabId >= 0L
        }

        /**
         * Zone ids must be positive, so 0 and -1 are both rejected.
         */
        fun hasValidZone(): Boolean {
            return zoneId > 0L
        }

        override fun hashCode(): Int {
            return Objects.hash(zoneId, tabId)
        }

        /**
         * For example, (5, -1, "q") can be opened through its content, (5, 0) can be opened as a
         * zone home, and (0, 3) with no content cannot be opened.
         */
        fun isOpenable(): Boolean {
            return (hasValidZone() && hasValidTab())
                || hasValidContent()
        }

        override fun toString(): String {
            return "MainSetup[$zoneId:$tabId]"
        }
    }

    /**
     * Keeps the current zone and tab in the SavedStateHandle so they survive recreation. It also
     * copies them into the global props repository, which seeds a fresh handle.
     */
    class MainSavedState(val savedStateHandle: SavedStateHandle) : ViewModel() {

        val globalPropsRepository = retrieveGlobalPropsRepository()

        private val zoneRepository = retrieveZoneRepository()

        /**
         * Built anew on every read from the handle values and never carries content.
         */
        internal val currentSetup: MainSetup
            get() =
                MainSetup(
                    zoneId = currentZoneId,
                    tabId = currentTabId
                )


        internal val currentTabId: Long
            get() = savedStateHandle.get<Long>("Key.CurrentTab.id") ?: 0

        /**
         * Defaults to -1, which hasValidZone rejects, so init replaces it.
         */
        internal val currentZoneId: Long
            get() = savedStateHandle.get<Long>("zone.last.active") ?: -1

        /**
         * Once the repositories are ready, any missing key is seeded from global props. If the
         * zone is still not positive, the default zone's home is saved; this needs defaultZone to
         * be non-null.
         */
        init {
            AppVM.onReposReady {
                with(savedStateHandle) {
                    if (get<Long>("zone.last.active") == null) {
                        // the saved state doesn't have the last active zone id, we need to set it !
                        set(
                            "zone.last.active",
                            globalPropsRepository.getLong("zone.last.active", -1L)
                        )
                    }
                    if (get<Long>("Key.CurrentTab.id") == null) {
                        // the saved state doesn't have the current tab id, we need to set it !
                        set(
                            "Key.CurrentTab.id",
                            globalPropsRepository.getLong("Key.CurrentTab.id", 0L)
                        )
                    }
                }
                if (!currentSetup.hasValidZone()) {
                    saveCurrentSetup(MainSetup.homeFor(zoneRepository.defaultZone!!.id))
                }
            }
        }

        /**
         * Starts from the current id and emits whenever "zone.last.active" is set, which includes
         * calls through saveCurrentSetup; the collectors in onActivityCreated follow it.
         */
        val currentZoneIdStateFlow: StateFlow<Long>
            get() = savedStateHandle.getStateFlow("zone.last.active", currentZoneId)

        /**
         * Progress is stored per fragment id only in the handle and reads as 0 when unset.
         */
        fun getProgress(fragmentId: Long): Float =
            savedStateHandle.get<Float>("Key.CurrentFragment.progress.$fragmentId")
                ?: 0f

        /**
         * A zone id of 0 or below is swapped for the default zone's home through one recursive
         * call. For example, (-1, 7) becomes (defaultId, 0). The handle is written first, which
         * updates currentZoneIdStateFlow, and global props are written after it.
         */
        internal fun saveCurrentSetup(currentSetup: MainSetup) {
            if (currentSetup.zoneId <= 0L) {
                saveCurrentSetup(MainSetup.homeFor(zoneRepository.defaultZone!!.id))
            } else {
                savedStateHandle["zone.last.active"] = currentSetup.zoneId
                savedStateHandle["Key.CurrentTab.id"] = currentSetup.tabId
                // persist them too
                globalPropsRepository.set("zone.last.active", currentSetup.zoneId)
                globalPropsRepository.set("Key.CurrentTab.id", currentSetup.tabId)
            }

        }

        fun setProgress(fragmentId: Long, progress: Float) {
            savedStateHandle["Key.CurrentFragment.progress.$fragmentId"] =
                progress
        }

        companion object

    }

    /**
     * Pops each proposal so that it is used only once. The order of preference is a valid tab,
     * then content (a new tab is created for it), then a zone home. If nothing is openable, the
     * last saved setup is shown again.
     */
    override fun checkForTargets() {
        //region CLEAR PROPOSALS
        val proposedSetup =
            MainSetup(
                zoneId = mainContentViewModel.popProposedZoneId(),
                tabId = mainContentViewModel.popProposedTabId(),
                content = mainContentViewModel.popProposedContent(),
            )
        // Read before any switch, because switchToSetup overwrites the saved setup.
        val lastGoodSetup = savedStateVM.currentSetup
        //endregion
        //region TRY TO DECIDE WHAT TO OPEN
        if (proposedSetup.isOpenable()) { //we have a proposal
            // A valid tab takes priority even when content is also present; the content is then
            // ignored.
            if (proposedSetup.hasValidTab()) {
                switchToSetup(
                    proposedSetup
                )
            } else if (proposedSetup.hasValidContent()) {
                //region ADD GOOD TAB AND SWITCH
                // open a new tab with that content and then switch to it
                zoneViewModel
                    .createTab(proposedSetup.zoneId, proposedSetup.content!!)
                    .filterNotNull()
                    .take(1)
                    .collectOnceLifecycleAware(viewLifecycleOwner) { openedTab ->
                        switchToSetup(
                            MainSetup(
                                zoneId = openedTab.zoneId,
                                tabId = openedTab.id
                            )
                        )
                    }
                //endregion ADD GOOD TAB AND SWITCH
            } else if (proposedSetup.hasValidZone()) {
                // no tab, just a zone to open
                switchToSetup(MainSetup.homeFor(zoneId = proposedSetup.zoneId))
            }
            // Returning here keeps lastGoodSetup from replacing the proposal that was just
            // applied.
            return
        }
        //we have nothing to be proposed, so just load the last good setup
        switchToSetup(lastGoodSetup)
        //endregion TRY TO DECIDE WHAT TO OPEN
    }

    /**
     * Checks in order: onboarding, then the thank-you flag, then the switch-to-ASB screen, and
     * otherwise the post-onboarding and account-update logic. Each navigation first switches to
     * the current zone's home so that the main screen has content underneath.
     */
    fun checkRedirect() {
        val cm = PreferenceManager.getDefaultSharedPreferences(requireContext())
        if (OnboardinManager.shouldShow(requireContext())) {
            switchToSetup(MainSetup.homeFor(zoneId = savedStateVM.currentZoneId))
            navigate(MainFragmentDirections.actionMainToOnboarding())
            return
        }
        // On the first run after onboarding only the thank-you flag is recorded, and no screen is
        // pushed.
        if (!cm.getBoolean(
                "Tenta.Key.Onboard.ThankYou.Shown",
                false
            )
        ) {
            PreferenceManager
                .getDefaultSharedPreferences(contentContainer!!.context)
                .edit()
                .putBoolean("Tenta.Key.Onboard.ThankYou.Shown", true)
                .apply()
        } else if (!cm.getBoolean(
                "Tenta.Key.Onboard.SwitchToASB.Shown",
                false
            )
        ) {
            // A null direction sets no flag, so this check runs again next time and execution
            // continues to checkForTargets.
            val switchToASBDirection = BrandedNavigator.getSwitchToASBDirection(false)
            if (switchToASBDirection != null) {
                switchToSetup(
                    MainSetup.homeFor(zoneId = savedStateVM.currentZoneId)
                )
                navigate(switchToASBDirection)
                return
            }
        } else {
            // Switch to device-wide protection after onboarding ends
            arguments?.let { bundle ->
                val openAfterOnboarding = bundle.getInt("openAfterOnboarding")
                if (openAfterOnboarding == R.id.nav_device_wide) {
                    switchToSetup(
                        MainSetup.homeFor(zoneId = savedStateVM.currentZoneId)
                    )
                    navigate(
                        MainFragmentDirections.actionGlobalToDeviceWide()
                    )
                    arguments = null
                }
            }
            // Account update notification
            if (host == null) {
            } else {
                // If there is no auth token and the shown flag is set, any open account dialog is
                // dismissed. Otherwise the first profile is awaited, and the dialog is shown when
                // there is no token and the profile is non-null.
                val authToken = globalPropsViewModel.getString(PrefLiterals.AUTH_STATE, null)
                val hasAuthState = StringUtils.isNotBlank(authToken)
                val shouldShow = !hasAuthState
                    && cm.getBoolean("Tenta.Key.AccountUpdated.shown", false)
                if (shouldShow) {
                    (childFragmentManager.findFragmentByTag("accountupdated") as? CustomConfirmBottomFragment)?.dismissAllowingStateLoss()
                } else {
                    clientVM.profile
                        .take(1)
                        .onEach { profile ->
                            if (!hasAuthState && !shouldShow && profile != null) {
                                showAccountUpdatedDialog(childFragmentManager)
                            }
                        }
                        .launchIn(lifecycleScope)
                }
            }
        }
        // Skipped while onResume arguments decide the content.
        if (!hasPendingArgs) {
            //region CHECK FOR STUFF TO DO (both on first open or from browser activity back press)
            checkForTargets()
            //endregion CHECK FOR STUFF TO DO
        }
    }

    /**
     * Reuses a dialog that already has the "accountupdated" tag and binds the listener to it
     * again. show is called only for a new instance, so the dialog is never added twice.
     */
    internal fun showAccountUpdatedDialog(manager: FragmentManager) {
        val existing = childFragmentManager.findFragmentByTag("accountupdated")
        val dialog =
            if (existing == null) {
                CustomConfirmBottomFragment.newInstance(R.layout.dlg_account_updated)
            } else {
                existing as CustomConfirmBottomFragment
            }
        dialog.setListener(AccountUpdatedDialogListener(dialog, this))
        // only show it if it is not already shown
        if (dialog !== existing) {
            dialog.show(manager, "accountupdated")
        }
    }

    /**
     * Keeps one view across recreations. The view is removed from its old parent first because
     * Android views can have only one parent.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        if (null == contentContainer) {
            contentContainer = super.createView(inflater, container) as ViewGroup
        }
        if (contentContainer?.parent is ViewGroup) {
            (contentContainer?.parent as ViewGroup).removeView(contentContainer)
        }
        return contentContainer!!
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so savedStateVM is already set. flatMapLatest drops the
        // previous zone's stream when the id changes. If the zone disappears, the default id is
        // used; for example, deleting zone 4 while the default is 1 leads to switchTo(1, 0).
        savedStateVM.currentZoneIdStateFlow
            .flatMapLatest { currentZoneId ->
                zoneViewModel.loadZoneChanges(currentZoneId).map { zone ->
                    zone?.id ?: zoneViewModel.getDefaultZoneId()
                }
            }
            .collectLifecycleAware(viewLifecycleOwner) { nonNullZoneId ->
                // the zone may have changed for some other reason, follow it here
                if (nonNullZoneId != savedStateVM.currentZoneId) {
                    switchTo(nonNullZoneId, 0L)
                }
            }
        // the shown zone's VPN tunnel and browser connection follow the zone (ZoneModelCollector)
        viewLifecycleOwner.lifecycleScope.launch { collectZoneChanges(viewLifecycleOwner,
            savedStateVM.currentZoneIdStateFlow.flatMapLatest(zoneViewModel::loadZoneChanges), this@MainFragment) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference so a destroyed fragment is not reused.
        contentFragment = null
    }

    /**
     * Argument precedence is quick-search content, then tab id, then zone id. Only the first match
     * is used.
     */
    override fun onResume() {
        super.onResume()
        hasPendingArgs = arguments?.let {
            when {
                //region QUICK SEARCH
                args.contentData != null -> {
                    // A zone id of -1 means the default zone.
                    val targetZoneId =
                        when (args.zoneId) {
                            -1L -> zoneViewModel.getDefaultZoneId()
                            else -> args.zoneId
                        }

                    // The tab is created asynchronously. Meanwhile, the default zone's home is
                    // shown straight away, and the switch to the new tab happens when that tab is
                    // emitted.
                    zoneViewModel
                        .createTab(
                            targetZoneId,
                            args.contentData ?: ""
                        )
                        .filterNotNull()
                        .take(1)
                        .collectOnceLifecycleAware(viewLifecycleOwner) { openedTab ->
                            switchToSetup(MainSetup(openedTab.zoneId, openedTab.id))
                        }
                    switchToSetup(MainSetup.homeFor(zoneId = zoneViewModel.getDefaultZoneId()))

                    true
                }
                //endregion QUICK SEARCH
                //region TAB OPEN
                args.tabId != -1L -> {
                    // If the tab is unknown, the current zone is used.
                    val zoneId = zoneViewModel.getTabModel(args.tabId)?.zoneId ?: savedStateVM.currentZoneId

                    // switch to this zone and tab
                    switchToSetup(MainSetup(zoneId, args.tabId))

                    true
                }
                //endregion TAB OPEN
                //region REDIRECT TO ZONE ALREADY SELECTED
                args.zoneId != -1L -> {
                    if (null == args.searchType) {
                        // we just need to switch back !
                        switchToSetup(MainSetup.homeFor(zoneId = args.zoneId))
                    } else {
                        // Runs after 200 ms, and only if the view exists. The action is proposed
                        // before switching so that onSetupFinished can pop it. An unknown
                        // searchType does nothing, but the arguments still count as consumed.
                        view?.postDelayed({
                            when (args.searchType) {
                                "text" -> {
                                    // home with focus ;-)
                                    mainContentViewModel.proposeAction(ProposedAction.SHOW_ADDRESSBAR)
                                    switchToSetup(MainSetup.homeFor(zoneId = args.zoneId))
                                }

                                "voice" -> {
                                    mainContentViewModel.proposeAction(ProposedAction.SHOW_ADDRESSBAR_VOICE)
                                    switchToSetup(MainSetup.homeFor(zoneId = args.zoneId))
                                }
                            }
                        }, 200)
                    }
                    true
                }
                else -> false
                //endregion REDIRECT TO ZONE ALREADY SELECTED
            }
        } ?: false
        // Clearing the arguments makes the next resume return false, so the same switch is not
        // repeated.
        if (hasPendingArgs) {
            //region to make sure that the current arguments are discarded
            // NOTE : this is a toggle so that when the app is put to background and then comes back,
            // this won't switch again.
            // just clean after switching so we don't do it again
            arguments = null
            //endregion
        }
    }


    /**
     * Pops and consumes the pending action; only positive values are acted on, and only while the
     * content fragment has a parent. BROWSER_CLOSE is handled here, and every other action goes to
     * the content fragment.
     */
    override fun onSetupFinished() {
        val proposedAction = mainContentViewModel.popProposedAction()

        if (proposedAction > 0) {
            val currentFragment = contentFragment
            if (currentFragment != null && currentFragment.parentFragment != null) {
                val handled: Boolean
                if (proposedAction == ProposedAction.BROWSER_CLOSE) {
                    // close the current browser tab
                    val tabId = currentFragment.tabId
                    var closed = false
                    // Only a positive tab id on a BrowserFragment counts. The view moves to the
                    // zone's home before the tab is marked.
                    if (tabId > 0L && currentFragment is BrowserFragment) {
                        switchTo(currentFragment.zoneId, 0L)
                        val ctx = requireContext()
                        // see if the tab still exists
                        val tabModel = zoneViewModel.getTabModel(tabId)
                        // A tab that no longer exists is left alone.
                        if (null == tabModel) {
                        } else {
                            // mark as deleted
                            zoneViewModel.markTabForClose(tabModel.id, true)
                            // send snack for user feedback and undo power
                            val snackbar =
                                Snackbar
                                    .make(
                                        requireView(),
                                        HtmlCompat.fromHtml(
                                            getString(
                                                R.string.snack_tab_closed,
                                                tabModel.getDisplayTitle(ctx)
                                            ),
                                            HtmlCompat.FROM_HTML_MODE_LEGACY
                                        ),
                                        Snackbar.LENGTH_LONG
                                    )
                            // Undo clears the close mark and switches back to the restored tab.
                            snackbar.setAction(
                                R.string.undo
                            ) { // undo -> restore
                                zoneViewModel.markTabForClose(tabModel.id, false)
                                switchTo(tabModel.zoneId, tabModel.id)
                            }
                            // Any dismissal other than pressing the action, such as a timeout or a
                            // swipe, deletes the tab for good.
                            snackbar.addCallback(object : Snackbar.Callback() {
                                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                    // was not undone, delete it for real
                                    if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                                        zoneViewModel.closeTab(tabModel)
                                    }
                                }
                            })
                            snackbar.show()
                            // we handled this !
                            closed = true
                        }
                    }
                    handled = closed
                } else {
                    handled = currentFragment.handleProposedAction(proposedAction)
                }
                return
            }
        }
    }

    /**
     * The ViewModel is created only once per fragment instance and is kept when the view is
     * recreated. It must exist before checkRedirect runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!this::savedStateVM.isInitialized) {
            val factory =
                SavedStateViewModelFactory(
                    AppVM.app,
                    this,
                    savedInstanceState
                )
            savedStateVM = getVMProvider(factory)!![MainSavedState::class.java]
        }
        checkRedirect()
    }

    companion object {}

    /**
     * Entry point for content fragments through ContentSwitcher.
     */
    override fun switchTo(zoneId: Long, tabId: Long) {
        switchToSetup(setup = MainSetup(zoneId, tabId))
    }

    private fun switchToSetup(setup: MainSetup) {
        if (!setup.hasValidTab()) {
            TodoException.throwOne("Can only switch to a setup with a proper tab id! $setup")
        } else {
            // see if we already have the fragment open
            if (null != contentFragment && savedStateVM.currentSetup == setup) {
                if (contentFragment!!.isResumed) {
                    onSetupFinished()
                }
                return
            }
            // The ids are saved first and then read back, so any replacement made by
            // saveCurrentSetup applies. For example, (0, 0) turns into the default zone's home.
            savedStateVM.saveCurrentSetup(setup)
            val neededTabId = savedStateVM.currentTabId
            var neededZoneId = savedStateVM.currentZoneId
            // A zone id with no model, such as a deleted zone, is shown as the default zone, while
            // the saved state keeps the id that was stored. Without a default zone the method
            // stops after saving.
            if (zoneViewModel.getZoneModel(neededZoneId) == null) {
                val defaultZone = zoneViewModel.getDefaultZone()
                if (defaultZone == null) {
                    return
                }
                neededZoneId = defaultZone.id
            }
            // Every zone shares the single "home" tag, while tabs use "browser-<id>"; for example,
            // tab 42 becomes "browser-42". This is why the home fragment may be reused for another
            // zone.
            val neededFragment =
                if (neededTabId == 0L) {
                    showContent(
                        neededZoneId, "home",
                        ContentFactory {
                            HomeFragment.newInstance(neededZoneId, neededTabId, this)
                        }
                    )
                } else {
                    showContent(
                        neededZoneId, "browser-$neededTabId",
                        ContentFactory {
                            BrowserFragment.newInstance(neededZoneId, neededTabId, this)
                        }
                    )
                }
            //region FOUND FRAGMENT AND WE WENT BACK TO HOME
            contentFragment = neededFragment

            // A home fragment that is already resumed and was reused for a different zone is told
            // to set itself up for that zone.
            contentFragment?.let { contentFragment ->
                if (contentFragment.isResumed // if we're already active
                    && (neededTabId == 0L) /*IF we went to home*/
                    && neededZoneId != contentFragment.zoneId) { // if the zone changed
                    contentFragment.setupForZone()
                }
            }
            //endregion
        }
    }

    fun showContent(
        zoneId: Long,
        tag: String,
        factory: ContentFactory
    ): MainContentFragment? {
        // Commits only while attached and before state is saved, since commit throws after state
        // is saved; otherwise it returns null.
        if (host != null && !childFragmentManager.isStateSaved) {
            //region START FRAGMENT COMMIT
            val trans = childFragmentManager.beginTransaction()
            if (null != contentFragment) {
                // The outgoing fragment's tag names the back stack entry.
                trans.addToBackStack(contentFragment!!.tag)
            }
            // try to get an existing instance
            val existingFragment = childFragmentManager.findFragmentByTag(tag) as MainContentFragment?
            //endregion START FRAGMENT COMMIT

            //region GET OR CREATE
            val nextFragment =
                if (null == existingFragment) {
                    factory.newInstance()
                } else {
                    existingFragment
                }
            // we always need to set the zoneId, just in case
            nextFragment!!.requireArguments().putLong(MainContentFragment.KEY_ZONEID, zoneId)
            //endregion
            // REPLACE the new embedded fragment
            trans.replace(R.id.main_content, nextFragment, tag)
            trans.commit()
            return nextFragment
        }
        return null
    }

}
