/*
 * Shows the browser menu as a dialog whose Compose content turns each menu entry into a
 * BrowserMenuAction handled in this fragment. createView reads the tab and zone from the
 * navigation arguments, then builds the BrowserMenu composable with click lambdas and saveable
 * toggle state. onClick records analytics and then navigates, proposes content or an action to
 * mainContentViewModel, or starts system work, and finally dismisses the dialog. The two toggles
 * go through onToggle, which changes the bookmark or the desktop mode. zone, zoneId and tab are
 * set in createView and read by the handlers, so createView must run before any click is handled.
 */
package com.torbelix.android.fragments.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.browsermenu.BrowserMenu
import com.torbelix.android.foreground.ProposedAction
import com.torbelix.android.fragments.dialogs.AvastDialog
import com.torbelix.android.logic.TentaAttendant
import com.torbelix.android.logic.system.ShortcutUtils
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.mimic.ZoneMimicManager
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.SyncViewModel
import com.torbelix.android.repo.main.ZoneViewModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.utils.retrieveBookmarkRepository
import com.torbelix.android.repo.utils.retrieveCardsRepository
import com.torbelix.android.sync.repo.SyncDataTypes
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.BrowserMenuAction
import com.torbelix.android.utils.collectAsStateLifecycleAware
import com.torbelix.android.vault.MediaVaultManager
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

@AndroidEntryPoint
@ExperimentalMaterialApi
class BrowserMenuFragment : Hilt_BrowserMenuFragment() {

    @ApplicationContext
    @Inject
    lateinit var applicationContext: Context

    /**
     * Supplies the unseen download count shown in the menu.
     */
    @Inject
    lateinit var metaFsManager: MetaFsManager

    /**
     * Its available value decides what the menu offers for the media vault.
     */
    @Inject
    lateinit var mediaVaultManager: MediaVaultManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Reset when the user closes the whole browser.
     */
    @Inject
    lateinit var zoneMimicManager: ZoneMimicManager

    /**
     * Copied from zone in createView and stays 0 until then. It is used for history and bookmark
     * navigation, and as the fallback zone for a new tab.
     */
    private var zoneId: Long = 0
    private var zone: ZoneModel? = null
    /**
     * Null when the menu was opened without a tab. onTab is then false, and the add_to toggle does
     * nothing.
     */
    private var tab: TabModel? = null

    private val zoneViewModel by viewModels<ZoneViewModel>()
    private val syncViewModel by viewModels<SyncViewModel>()
    private val bookmarkViewModel by viewModels<BookmarkViewModel>()

    /**
     * Screen label attached to every analytics interaction recorded here.
     */
    private val screen = TrackedScreen.BrowserMenu

    /**
     * Used as the popUpTo target with inclusive true, so navigating away also removes the menu
     * from the back stack.
     */
    @IdRes
    override val currentDestinationId: Int = R.id.nav_browsermenu

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)

        // accessibilityPaneTitle exists only from API 28 (P) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.accessibilityPaneTitle = getString(R.string.acc_bottombar_bm)
        }

        BrowserMenuFragmentArgs.fromBundle(getBundle()).let { args ->
            tab = args.tab
            zone = args.zone
            // The arguments must carry a zone. tab may be null.
            zoneId = zone!!.id
        }

        view.findViewById<ComposeView>(R.id.compose_view_browser_menu).setContent {
            ASBTheme {
                // Composes the menu only while the fragment still has a view.
                this@BrowserMenuFragment.view?.let {
                    // rememberSaveable takes its first values from tab and keeps them across
                    // recomposition and saved-state restore.
                    val onTab by rememberSaveable {
                        mutableStateOf(tab != null)
                    }
                    // Flipped locally after each toggle, so the menu shows the new state without
                    // reloading the tab.
                    var isBookmarked by rememberSaveable {
                        mutableStateOf(tab?.isBookmarked ?: false)
                    }
                    var isDesktopUser by rememberSaveable {
                        mutableStateOf(tab?.isDesktopUserAgent ?: false)
                    }
                    // Collected only while the lifecycle is active, and recomposes the menu when
                    // the count changes.
                    val unseenDownloadCount by metaFsManager.recentCount.unseenDownloadCount.collectAsStateLifecycleAware()
                    // The arguments are positional, so their order must match the BrowserMenu
                    // parameter list.
                    BrowserMenu(
                        { onClick(BrowserMenuAction.HISTORY) },
                        { onClick(BrowserMenuAction.BOOKMARKS) },
                        { onClick(BrowserMenuAction.MEDIA_VAULT) },
                        { onClick(BrowserMenuAction.DOWNLOADS) },
                        { onClick(BrowserMenuAction.SETTINGS) },
                        { onClick(BrowserMenuAction.NEW_TAB) },
                        { onClick(BrowserMenuAction.SECURE_TAB) },
                        { onClick(BrowserMenuAction.REFRESH) },
                        { onClick(BrowserMenuAction.FIND) },
                        { onClick(BrowserMenuAction.SHARE) },
                        { onClick(BrowserMenuAction.PIN) },
                        {
                            // onToggle runs before the flip, so the analytics value is the tab's
                            // stored state, not the new one.
                            onToggle(TOGGLE_ATT_KEY_ADD_TO)
                            isBookmarked = !isBookmarked
                            val logMessage = { "toggled add_to to ${if (isBookmarked) "ON" else "OFF"}" }
                        },
                        { onClick(BrowserMenuAction.ADD_SHORTCUT) },
                        {
                            onToggle(TOGGLE_ATT_KEY_VERSION)
                            isDesktopUser = !isDesktopUser
                            val logMessage = { "toggled version to ${if (isDesktopUser) "ON" else "OFF"}" }
                        },
                        { onClick(BrowserMenuAction.CLOSE_TAB) },
                        { onClick(BrowserMenuAction.NUKE) },
                        { onClick(BrowserMenuAction.CLOSE_BROWSER) },
                        { dismissAvastDialog() },
                        onTab,
                        isBookmarked,
                        isDesktopUser,
                        unseenDownloadCount,
                        mediaVaultManager.available
                    )
                }
            }
        }
        return view
    }

    private fun onToggle(key: String) {

        // Without a zone, neither toggle has any effect.
        if (zone == null) {
            println("returning")
            return
        }

        when (key) {
            // tab.isBookmarked decides the direction. A tab that is not bookmarked gets added
            // under bookmarkParentId, and a bookmarked one gets removed by URL.
            TOGGLE_ATT_KEY_ADD_TO -> if (tab != null) {
                println("action is $key and tab is $tab")
                analyticsManager.recordInteraction(screen, "add_to", if (tab!!.isBookmarked) "ON" else "OFF")
                if (!tab!!.isBookmarked) {
                    zoneViewModel.addBookmark(tab!!, bookmarkParentId)
                } else {
                    zoneViewModel.removeBookmark(tab!!.url)
                }
                // This local zoneId shadows the field. The sync targets the default sync zone, not
                // this menu's zone.
                val zoneId = syncViewModel.getDefaultSyncTargetZoneId()
                syncViewModel.scheduleUpdate(zoneId!!, SyncDataTypes.SYNC_DATATYPE_BOOKMARKS)
            }

            TOGGLE_ATT_KEY_VERSION -> {
                println("action is $key and tab is $tab")
                // Records the tab's current user-agent state, then hands the toggle to
                // mainContentViewModel as a proposed action.
                analyticsManager.recordInteraction(screen, "desktop_version", if (tab!!.isDesktopUserAgent) "ON" else "OFF")
                mainContentViewModel.proposeAction(ProposedAction.BROWSER_TOGGLEDESKTOP)
                dismissAvastDialog()
            }
        }
    }

    /**
     * Returns 1 when a bookmark with id 1 exists. Otherwise it returns the repository's mobile
     * bookmarks folder id.
     */
    private val bookmarkParentId: Long
        get() = if (bookmarkViewModel.getBookmark(1L) == null) retrieveBookmarkRepository().mobileBookmarksFolderId else 1L

    fun onClick(browserMenuAction: BrowserMenuAction) {
        val logMessage = { "clicked " + browserMenuAction.name + " on top of " + parentFragment }
        // Records the action's generic interaction if it has one. SETTINGS also records a separate
        // "settings" interaction.
        browserMenuAction.interaction?.let {
            analyticsManager.recordInteraction(screen, it)
        }
        when (browserMenuAction) {
            BrowserMenuAction.SETTINGS -> {
                analyticsManager.recordInteraction(screen, "settings")
                val directions = BrowserMenuFragmentDirections.actionBmToGlobalsettings()
                navigate(directions, NavOptions.Builder().setPopUpTo(currentDestinationId, true).build())
            }

            BrowserMenuAction.HISTORY -> {
                // Starts the history sync for this zone before opening the history screen.
                syncViewModel.startSyncJobs(zoneId, SyncDataTypes.SYNC_DATATYPE_HISTORY)
                val directions = BrowserMenuFragmentDirections.actionBmToHistory(zoneId)
                navigate(directions, NavOptions.Builder().setPopUpTo(currentDestinationId, true).build())
            }

            BrowserMenuAction.BOOKMARKS -> {
                syncViewModel.startSyncJobs(zoneId, SyncDataTypes.SYNC_DATATYPE_BOOKMARKS)
                // The bookmarks screen opens at the root folder, so rootId must already be known.
                val parentId = bookmarkViewModel.rootId!!
                val title = getString(R.string.bookmarks)
                val directions = BrowserMenuFragmentDirections.actionGlobalToBookmarks(zoneId, parentId, title)
                navigate(directions, NavOptions.Builder().setPopUpTo(currentDestinationId, true).build())
            }

            BrowserMenuAction.MEDIA_VAULT -> {
                val directions = BrowserMenuFragmentDirections.actionGlobalToVault()
                navigate(directions, NavOptions.Builder().setPopUpTo(currentDestinationId, true).build())
            }

            // A new tab from a SECURE_PRIVATE zone opens in the first SECURE zone. For example, if
            // that zone is 4, this calls proposeContent(4, 0). If no zone was picked (still 0), it
            // falls back to this menu's zoneId.
            BrowserMenuAction.NEW_TAB -> {
                var zoneId = 0L
                if (zone != null && ZoneSecurityPreset.SECURE_PRIVATE == zone!!.preset) {
                    zoneId = zoneViewModel.getFirstZoneIdWithPreset(ZoneSecurityPreset.SECURE.id)!!
                }
                if (zoneId == 0L) {
                    zoneId = this.zoneId
                }
                mainContentViewModel.proposeContent(zoneId, 0)
            }

            BrowserMenuAction.SECURE_TAB -> {
                // Opens a tab in the first SECURE_PRIVATE zone. A lookup result of 0 proposes
                // nothing.
                val zoneId = zoneViewModel.getFirstZoneIdWithPreset(ZoneSecurityPreset.SECURE_PRIVATE.id)!!
                if (zoneId != 0L) {
                    mainContentViewModel.proposeContent(zoneId, 0)
                }
            }

            // These actions carry their own proposed action, which is forwarded unchanged.
            BrowserMenuAction.FIND, BrowserMenuAction.SHARE, BrowserMenuAction.REFRESH, BrowserMenuAction.CLOSE_TAB, BrowserMenuAction.NUKE -> mainContentViewModel.proposeAction(browserMenuAction.action!!)

            // Resets the mimic state, marks the screen unlocked with -10, and then runs the
            // POWER_OFF job.
            BrowserMenuAction.CLOSE_BROWSER -> {
                zoneMimicManager.reset()
                PinUtils.setScreenUnlocked(requireContext(), -10)
                TentaAttendant.execute(requireContext(), TentaAttendant.Job.POWER_OFF)
            }

            // Pins the shortcut on a background thread. The call receives the current zone and
            // tab, and tab may be null.
            BrowserMenuAction.PIN -> AppExecutor.launchOnAsyncThread { ShortcutUtils.pinShortcut(context, zone, tab) }

            BrowserMenuAction.ADD_SHORTCUT -> {
                if (tab != null) {
                    // insertSpeedDial returns a flow. Only its first emission is collected, and
                    // only while the view is STARTED.
                    retrieveCardsRepository().insertSpeedDial(tab!!.url, tab!!.title, null, tab!!.faviconId, null).also {
                        viewLifecycleOwner.lifecycleScope.launch {
                            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                it.take(1).collect { dial: SpeedDial? ->
                                    val logMessage = { "Browsermenu - speed dial created: $dial" }
                                }
                            }
                        }
                    }
                    // The confirmation snackbar appears right away and does not wait for the speed
                    // dial flow to emit.
                    activity?.also {
                        Snackbar.make(it.findViewById(android.R.id.content), R.string.shortcut_saved, Snackbar.LENGTH_LONG).show()
                    }
                }
            }

            BrowserMenuAction.DOWNLOADS -> {
                // Opens the system downloads screen through its standard intent action.
                startActivity(Intent("android.intent.action.VIEW_DOWNLOADS"))
            }

            else -> Unit
        }
        // Runs after every action, including those that match no branch, so the menu closes once a
        // choice is made.
        dismissAvastDialog()
    }

    /**
     * Acts only when the dialog is an AvastDialog. If there is a pending request code, it first
     * posts result code 1 through navSharedState, then dismisses.
     */
    fun dismissAvastDialog() {
        (dialog as? AvastDialog)?.let {
            requestCode?.also { rc -> navSharedState!!.setResult(rc, 1, null) }
            onDismiss(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the user dismiss the menu by tapping outside it or pressing back.
        isCancelable = true
        // Set in onCreate, which the fragment lifecycle runs before createView.
        setContentLayout(R.layout.fr_browsermenu_content)
    }

    override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
        // Returning false means this menu handles no navigation results.
        return false
    }
}

/**
 * Keys the toggle lambdas pass to onToggle to select which branch runs.
 */
const val TOGGLE_ATT_KEY_ADD_TO = "add_to"
const val TOGGLE_ATT_KEY_VERSION = "version"
