package com.torbelix.android.fragments.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.ProgressBar
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.activities.MainActivity
import com.torbelix.android.activities.modal.BrowserSecurityInfoDialog
import com.torbelix.android.adblock.AdBlockManager
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.overlays.FindInPageBar
import com.torbelix.android.components.overlays.OverlayContainer
import com.torbelix.android.logic.browser.BrowserDownloadListener
import com.torbelix.android.logic.browser.SimpleStatusbar
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.props.GlobalPropsViewModel
import com.torbelix.android.repo.props.PrefPropsViewModel
import com.torbelix.android.vault.MediaVaultManager
import com.torbelix.android.webshield.WebShieldManager
import com.torbelix.xwalk.refactor.XWalkNavigationHistory
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull

@AndroidEntryPoint
@ExperimentalPagerApi
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
class BrowserFragment : Hilt_BrowserFragment() {
    inner class TabBridge : BrowserBaseBridge(), BrowserDownloadListener.BrowserBridge {
        override fun getTab(): TabModel {
            // Throws if the fragment has no tab yet.
            return this@BrowserFragment.tab!!
        }
    }
    
    override fun destroyBrowser() {
        logd { "cleaning up browser fragment; xwalk ${if (isXWalkReady()) "" else "not "} ready, web $web" }
        if (this@BrowserFragment.web != null) {
            logv { "destroying web view for $tag : $web" }
            // onDestroy is called only when xwalk is ready, but web is cleared either way.
            if (isXWalkReady()) web!!.onDestroy()
            this@BrowserFragment.web = null
        }
    }
    
    override val screen: TrackedScreen = TrackedScreen.BrowserTab
    
    @Inject
    lateinit var webShieldManager: WebShieldManager
    
    @Inject
    lateinit var adBlockManager: AdBlockManager
    
    @Inject
    lateinit var mediaVaultManager: MediaVaultManager

    internal var globalPropsViewModel: GlobalPropsViewModel? = null
    private var privacyStatisticsViewModel: PrivacyStatisticsViewModel? = null
    private var bookmarkViewModel: BookmarkViewModel? = null
    private var prefPropsViewModel: PrefPropsViewModel? = null
    internal var networkStatusbar: SimpleStatusbar? = null
    internal var progressBar: ProgressBar? = null
    private var findInPageBar: FindInPageBar? = null
    private var findInPageBarContainer: OverlayContainer? = null
    private val findInPageHandler = FindInPageListener()
    private val browserBridge = TabBridge()
    /**
     * Non-zero marks a file-chooser result still waiting for the PIN check.
     */
    private var callUploadFileOnResume = 0
    private var cameraImagePath: String? = null
    private var cameraVideoPath: String? = null
    private var downloadCookie: String? = null
    private var downloadFilename: String? = null
    private var downloadTitle: String? = null
    private var downloadUrl: String? = null
    private var filesToUpload: MutableList<String>? = null
    private var mSystemUiVisibility = 0
    private var requestCodeDownloadPath: String? = null
    private var uploadFile: ValueCallback<Array<String>>? = null

    /**
     * Assumes browserContent and findInPageBar are set. This throws if initializeViews returned
     * early.
     */
    override fun cleanupViews() {
        browserContent!!.setOnSystemUiVisibilityChangeListener(null)
        findInPageBar!!.setFindInPageBarListener(null)
        addressBar.setOnClickListener(null)
        addressBar.editor?.removeListener(addressBarListener)
        browserContent!!.cleanup()
        super.cleanupViews()
    }
    
    /**
     * Each check consumes the press and returns, in this order: the cm card, the pm modal, web
     * fullscreen, the find-in-page bar, web history, and finally home.
     */
    override fun handleBackButton() {
        // make sure bottom modals have priority
        if (notifiableViewModel.showCmCard) {
            notifiableViewModel.showCmCard = false
            return
        }
    
        if (browserStateVM.showPmModal) {
            browserStateVM.showPmModal = false
            return
        }
        if (web != null && isXWalkReady() && web!!.hasEnteredFullscreen()) {
            web!!.leaveFullscreen()
            return
        }
        if (findInPageBar != null) {
            if (findInPageBar!!.isShowing) {
                findInPageHandler.hideFindInPageBar()
                return
            }
        }
        logd { "handling back button" }
        if (canGoBack()) {
            web!!.navigationHistory.navigate(XWalkNavigationHistory.DirectionInternal.BACKWARD, 1)
            return
        }
        // show home
        val backEntry: NavBackStackEntry? = navController!!.previousBackStackEntry
        
        // Falls back to 0 when there is no previous entry or destination.
        val prevResId = backEntry?.destination?.id ?: 0
        showHome()
        // don't go back when there is no previous entry or it is the main destination
        if (prevResId != 0 && prevResId != R.id.nav_main) {
            popBackStack()
        }
    }
    
    /**
     * Codes 1, 2, 3, 5 and 6 are consumed here. Every other code, including 4, goes to the
     * superclass.
     */
    override fun handleProposedAction(action: Byte): Boolean {
        when (action) {
            1.toByte() -> {
                refreshWebView()
                return true
            }
            2.toByte() -> {
                findInPageHandler.showFindInPageBar()
                return true
            }
            3.toByte() -> {
                shareLink(null, null)
                return true
            }
            5.toByte() -> {
                nukeCurrentDomain()
                return true
            }
            6.toByte() -> {
                toggleUserAgent()
                return true
            }
            else       -> {
                return super.handleProposedAction(action)
            }
        }
    }
    
    override fun init(content: ViewGroup, savedInstanceState: Bundle?) {
        super.init(content, savedInstanceState)
        // A tab id of 0 means no tab. Init stops here, so the view models and flow collectors
        // below are never set up.
        if (tabId == 0L) {
            logd { "returning to Home, no tabId specified" }
            showHome()
            return
        }
        bookmarkViewModel = ViewModelProvider(this).get(BookmarkViewModel::class.java)
        prefPropsViewModel = ViewModelProvider(this).get(PrefPropsViewModel::class.java)
        globalPropsViewModel = ViewModelProvider(this).get(GlobalPropsViewModel::class.java)
        privacyStatisticsViewModel = ViewModelProvider(this).get(PrivacyStatisticsViewModel::class.java)
        zone = zoneViewModel.getZoneModel(zoneId)
        zoneViewModel.loadZoneChanges(zoneId)
            .collectLifecycleAware(viewLifecycleOwner) { newZone ->
                onZoneChanged(newZone)
            }
        zoneViewModel.loadTabModel(tabId)
            .collectLifecycleAware(viewLifecycleOwner) { newTab ->
                onTabChanged(newTab)
            }
        zoneViewModel.loadBookmarkIdChanges(tabId)
            .filterNotNull()
            .collectLifecycleAware(viewLifecycleOwner) { bookmarkId ->
                onBookmarkChanged(bookmarkId)
            }
        whitelistVM.adBlockChangeFlow
            .collectLifecycleAware(viewLifecycleOwner) { disabled ->
                onAdBlockWhitelistChanged(disabled)
            }
        NetworkInfoVM.isConnectedFlow()
            .collectLifecycleAware(viewLifecycleOwner) { connected ->
                onNetworkConnectionChanged(connected)
            }
        if (savedInstanceState != null) {
            // restore download info
            downloadTitle = savedInstanceState.getString("browser.fragment.download.title")
            downloadFilename = savedInstanceState.getString("browser.fragment.download.filename")
            downloadUrl = savedInstanceState.getString("browser.fragment.download.url")
            downloadCookie = savedInstanceState.getString("browser.fragment.download.cookie")
            requestCodeDownloadPath = savedInstanceState.getString("browser.fragment.download.requestCode")
            // restore find in page bar if shown
            if (savedInstanceState.getBoolean("browser.fragment.findInPageBar.isShowing", false)) {
                findInPageHandler.showFindInPageBar()
                // The search runs again 2000 ms later on the main looper, independent of the view
                // lifecycle.
                Handler(Looper.getMainLooper())
                    .postDelayed({ findInPageHandler.findInPageIfNeeded() }, 2_000L)
            }
        }
    }
    
    override fun initializeViews() {
        super.initializeViews()
        // Without browser content, every view field below stays null.
        val browserContent = browserContent ?: return
        // Keeps the system UI visibility as it is when views are initialised.
        mSystemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        networkStatusbar = browserContent.findViewById(R.id.connection_status)
        progressBar = browserContent.findViewById(R.id.progress_bar)
        findInPageBarContainer = browserContent.findViewById(R.id.find_in_page_bar_container)
        findInPageBar = findInPageBarContainer?.findViewById(R.id.find_in_page_bar)
        // repositioning has to be done one single time
        if (findInPageBarContainer?.isRepositioned == false) {
            findInPageBarContainer!!.decorateOverlay(
                (requireActivity() as MainActivity).mainOverlay,
                addressBar, 
                0
            )
        }
    }
    
    fun isFinishActivitiesOptionEnabled(context: Context): Boolean {
        // True only when the global setting is exactly 1. A missing setting reads as 0.
        return 1 == Settings.Global.getInt(context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0)
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logd { "onActivityResult: resultCode $resultCode" }
        // Results for any other request code are ignored here.
        if (requestCode == 753) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != uploadFile) {
                    filesToUpload = ArrayList()
                    // Only one entry is ever added, in this order: camera image, then camera
                    // video, then the intent's data URI. If none applies, the list stays empty.
                    if (cameraImagePath != null && File(cameraImagePath!!).exists()) {
                        filesToUpload!!.add(File(cameraImagePath!!).toURI().toString())
                    } else if (cameraVideoPath != null && File(cameraVideoPath!!).exists()) {
                        filesToUpload!!.add(File(cameraVideoPath!!).toURI().toString())
                    } else if (null != data) {
                        val fileUri = data.data
                        if (null != fileUri) filesToUpload!!.add(fileUri.toString())
                    }
                    if (PinUtils.shouldAskForPin(requireContext())) {
                        // When a PIN prompt is due, the picked files are kept in filesToUpload and
                        // the callback is not invoked here; only callUploadFileOnResume is set.
                        callUploadFileOnResume = 2
                    } else {
                        // The list may be empty, e.g. when no camera file exists and the intent
                        // carries no URI.
                        uploadFile!!.onReceiveValue(filesToUpload!!.toTypedArray())
                    }
                } else {
                    // No upload callback is pending, so the result cannot be delivered. The
                    // message shown depends on the always-finish-activities system setting.
                    val context = context
                    val snackParent = snackParent
                    // Returns without any message when detached or when there is no snack parent.
                    if (context == null || snackParent == null) return
                    if (isFinishActivitiesOptionEnabled(context)) {
                        Snackbar.make(bottomBar, getString(R.string.upload_dont_keep_activities), 0).show()
                    } else {
                        Snackbar.make(
                            bottomBar, getString(R.string.upload_out_of_memory),
                            0
                        ).show()
                    }
                }
            } else {
                if (PinUtils.shouldAskForPin(requireContext())) {
                    // Same deferral as the success path: with a PIN prompt due, the cancel is not
                    // delivered here either.
                    callUploadFileOnResume = 2
                } else {
                    // Passing null to the callback reports a cancelled or failed pick.
                    if (uploadFile != null) uploadFile!!.onReceiveValue(null)
                }
            }
        }
    }
    
    override fun onClick(v: View) {
        when (v.id) {
            R.id.downloader -> {
                downloadVideo()
            }
            R.id.security   -> {
                if (web != null) {
                    BrowserSecurityInfoDialog.open(
                        requireContext(), 
                        browserBridge, 
                        web!!.certificateChain
                    )
                }
            }
            else            -> super.onClick(v)
        }
    }
    
    override fun onDestroyView() {
        // The find bar is hidden before the superclass tears the view down.
        if (findInPageBar != null) {
            if (findInPageBar!!.isShowing) {
                findInPageHandler.hideFindInPageBar()
            }
        }
        super.onDestroyView()
    }
    
    companion object {

        /**
         * creates a new instance of BrowserFragment with needed properties in Bundle
         */
        fun createInstance(forZoneId: Long, forTabId: Long, progress: Float): BrowserFragment {
            logd { "creating browser fragment for tab $forTabId, progress $progress" }
            val args = Bundle()
            args.putLong(MainContentFragment.KEY_ZONEID, forZoneId)
            args.putLong(MainContentFragment.KEY_TABID, forTabId)
            args.putFloat(MainContentFragment.KEY_PROGRESS, progress)
            return BrowserFragment().apply { arguments = args }
        }
    }
}
