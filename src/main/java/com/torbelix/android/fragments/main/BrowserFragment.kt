/*
 * Drives one browser tab: it builds or reuses the tab's web view, connects its page, resource,
 * download, plugin and JavaScript callbacks while resumed, and removes them again on pause. Text
 * from the address bar or the tab flow goes through loadIfNeeded and load, which trim and classify
 * it and turn non-URLs into search URLs. For a new web view, load runs the saved-history restore
 * before loadUrl. The flows collected in init and the page callbacks share the same state: tab,
 * zone, isLoading, progress bar, security indicator and navigation buttons. Uploads, downloads and
 * sharing keep pending data in fields and saved state until their results arrive.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.fragments.logv
import com.torbelix.android.fragments.logd
import com.torbelix.android.fragments.logMessage
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AnyRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import app.camera.ViewActionRunnable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torbelix.android.R
import com.torbelix.android.activities.MainActivity
import com.torbelix.android.activities.modal.BrowserDialogFragment
import com.torbelix.android.activities.modal.BrowserSecurityInfoDialog
import com.torbelix.android.adblock.AdBlockAgent
import com.torbelix.android.adblock.AdBlockManager
import com.torbelix.android.adblock.WhitelistVM
import com.torbelix.android.analytics.IT
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.BadgedImageButton
import com.torbelix.android.components.TriMotionLayout
import com.torbelix.android.components.WebHolder
import com.torbelix.android.components.cm.CM
import com.torbelix.android.components.cm.PermCmHelper
import com.torbelix.android.components.overlays.FindInPageBar
import com.torbelix.android.components.overlays.OverlayContainer
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.exceptions.TodoException
import com.torbelix.android.feature.ZoneCacheManager
import com.torbelix.android.feature.autofill.PasswordManager
import com.torbelix.android.feature.autofill.SavePasswordPromptImpl
import com.torbelix.android.feature.autofill.TouchToFillComponentImpl
import com.torbelix.android.foreground.ProposedAction
import com.torbelix.android.fragments.dialogs.CustomConfirmBottomFragment
import com.torbelix.android.fragments.main.browser.TentaJavascriptInterface
import com.torbelix.android.logic.CommonDialogListener
import com.torbelix.android.logic.TentaAttendant
import com.torbelix.android.logic.browser.BrowserConnection
import com.torbelix.android.logic.browser.BrowserDialogListener
import com.torbelix.android.logic.browser.BrowserDialogSupplier
import com.torbelix.android.logic.browser.BrowserDownloadListener
import com.torbelix.android.logic.browser.BrowserPluginListener
import com.torbelix.android.logic.browser.EFFAgent
import com.torbelix.android.logic.browser.RedirectIntentHandler
import com.torbelix.android.logic.browser.SimpleStatusbar
import com.torbelix.android.logic.browser.TentaErrorPageHandler
import com.torbelix.android.logic.browser.TentaNavigationHandler
import com.torbelix.android.logic.browser.TentaResourceClient
import com.torbelix.android.logic.browser.TentaUIClient
import com.torbelix.android.logic.browser.TentaWebView
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.logic.system.ShortcutUtils
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.util.SaveBitmapTask
import com.torbelix.android.repo.entities.zone.TabSpec
import com.torbelix.android.mimic.IVideoDownloaderManager
import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.TabLite
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.repo.props.GlobalPropsViewModel
import com.torbelix.android.repo.props.PrefPropsViewModel
import com.torbelix.android.sync.repo.SyncDataTypes
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.ActivityUtils
import com.torbelix.android.utils.ContentPitcher
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.utils.UrlCombo
import com.torbelix.android.utils.UrlCombo.UrlComboType.EMPTY
import com.torbelix.android.utils.UrlCombo.UrlComboType.INTENT
import com.torbelix.android.utils.UrlCombo.UrlComboType.OTHER
import com.torbelix.android.utils.UrlCombo.UrlComboType.SEARCH_TERM
import com.torbelix.android.utils.UrlCombo.UrlComboType.URL as URL_TYPE
import com.torbelix.android.utils.bitmap.FaviconUtils
import com.torbelix.android.vault.MediaVaultManager
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.utils.PathUtil
import com.torbelix.android.vault.utils.ShareUtil
import com.torbelix.android.vault.videodownloader.VideoChecker
import com.torbelix.android.vault.videodownloader.VideoDownloaderState
import com.torbelix.android.vault.videodownloader.VideoInfo
import com.torbelix.android.vpn.Location
import com.torbelix.android.webshield.WebShieldManager
import com.torbelix.xwalk.refactor.XWalkCookieManager
import com.torbelix.xwalk.refactor.XWalkGetBitmapCallback
import com.torbelix.xwalk.refactor.XWalkHitTestResult
import com.torbelix.xwalk.refactor.XWalkNavigationHistory
import com.torbelix.xwalk.refactor.XWalkPreferences
import com.torbelix.xwalk.refactor.XWalkSavePasswordMessageDelegate
import com.torbelix.xwalk.refactor.XWalkTouchToFillComponent
import com.torbelix.xwalk.refactor.XWalkTouchToFillCredential
import com.torbelix.xwalk.refactor.XWalkView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import com.torbelix.android.utils.flow.collectLifecycleAware
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.chromium.base.Callback
import org.chromium.base.ThreadUtils
import ui.settings.ContextItemRunnable

/**
 * Request code of the upload chooser started by launchFileChooser. REQ_UPLOAD_FILE and the literal
 * tested in onActivityResult have the same value, so all three must stay equal.
 */
private const val REQ_CAMERA_FILE_CHOOSER = 753

/**
 * Fragment that renders the browser tabs and acts as main app logics worker
 *
 * Browser screen: handles menu clicks, navigation and permission results, saved state, and
 * pausing and resuming the web view.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
@ExperimentalPagerApi
class BrowserFragment : Hilt_BrowserFragment() {
    /**
     * Set by toggleFullScreenMode. While it is true, resumeBrowserXWalkReady re-enters full screen
     * and onAdCountIncreased skips its interception.
     */
    var fullScreenMode = false

    /**
     * Target path for a photo taken from the upload chooser, set by launchFileChooser. When that
     * file exists, onActivityResult uses it first, ahead of the video path and the returned data
     * URI.
     */
    private var cameraImagePath : String? = null

    /**
     * Video counterpart of cameraImagePath; onActivityResult checks it only when no photo file
     * exists.
     */
    private var cameraVideoPath : String? = null

    /**
     * True while a history restore started by load has not yet called back, because it returned
     * -201. Until then, later calls to load skip onRestoreReturned; onRestoreReturned and
     * createWebView clear the flag.
     */
    private var nativeRestoreRunning = false

    /**
     * False for a freshly created web view, so the next load runs the saved-history restore once
     * and sets it to true.
     */
    private var statesRestored = false

    /**
     * Request code of the pending download-location navigation. downloadTo makes it unique with a
     * timestamp, onNavigationResult matches it, and saved instance state carries it across
     * recreation.
     */
    private var requestCodeDownloadPath: String? = null

    /**
     * downloadUrl, downloadTitle, downloadFilename and downloadCookie hold the pending download
     * from downloadTo until onNavigationResult finishes it; all four are written to saved instance
     * state.
     */
    private var downloadUrl: String? = null

    private var downloadTitle: String? = null

    private var downloadFilename: String? = null

    /**
     * Cookie handed in with the download. For a vault download, onNavigationResult merges it with
     * the cookie manager's cookie for the URL.
     */
    private var downloadCookie: String? = null

    private var mimeType: String? = null

    /**
     * Bookmark id of the shown page, fed by loadBookmarkIdChanges; 0 means not bookmarked, which
     * isBookmarked and onTitleReceived rely on.
     */
    private var bookmarkId = 0L

    /*
    -----------------------------------------------------------------------------------------------
    View Models
    -----------------------------------------------------------------------------------------------
     */
    internal val whitelistVM by activityViewModels<WhitelistVM>()            // for adblock whitelisting

    /**
     * This and the view models below are fetched in init only after the tabId check, so the !!
     * reads elsewhere need init to have got that far.
     */
    internal var globalPropsViewModel : GlobalPropsViewModel? = null

    private var privacyStatisticsViewModel: PrivacyStatisticsViewModel? = null

    private var prefPropsViewModel : PrefPropsViewModel? = null

    private var bookmarkViewModel: BookmarkViewModel? = null

    /**
     * Shared with the activity. Its listener is attached in resumeBrowser and detached in
     * pauseBrowser, and its checks gate loading and history navigation.
     */
    val browserConnection: BrowserConnection by activityViewModels()

    /**
     * Forwards connection changes to onBrowserConnectionChanged, which refreshes the status bar
     * and navigation and loads the tab if it is still due.
     */
    private val browserConnectionObserver: BrowserConnection.Listener =
        object : BrowserConnection.Listener {
            override fun onBrowserConnectionChanged() {
                this@BrowserFragment.onBrowserConnectionChanged()
            }
        }

  /**
   * Keeps a per-permission denied count; openFileChooser reads it for the camera and
   * onRequestPermissionsResult clears or raises it.
   */
  val browserPermHelper = PermCmHelper.newInstance()

    /** Holder of network status bar **/
    var networkStatusbar: SimpleStatusbar? = null
        /**
         * Set in initializeViews; helper.showStatus reads it with !! in resumeBrowser and
         * onBrowserConnectionChanged.
         */
        private set

    /**
     * Set in initializeViews. Its visibility decides whether the find bar is treated as shown, and
     * full-screen mode sets it invisible.
     */
    private var findInPageBarContainer : OverlayContainer? = null

    private var findInPageBar: FindInPageBar? = null

  /**
   * Page-load progress: onPageStarted shows it at 10, onPageProgress animates it, and finishing,
   * failing or cancelling hides it.
   */
  var progressBar: ProgressBar? = null

    /**
     * Dismissed by pauseBrowser through dismissSwitchTabSnack.
     */
    internal var switchTabSnack : Snackbar? = null

    /*
    -----------------------------------------------------------------------------------------------
    State variables
    -----------------------------------------------------------------------------------------------
     */
    private var stopJavaScriptOnPause = true // If true we will disable JavaScript on the WebView

  /**
   * Set by setupForTab when the tab changes and by onPageStarted, and cleared by onPageFinished.
   * loadIfNeeded loads an unchanged URL again only while it is true, and resumeBrowser uses it to
   * choose the progress bar's state.
   */
  var isLoading = false

    /**
     * Countdown for an upload result held back by the PIN check. onActivityResult sets 2, each
     * onResume lowers it by one, and the resume that finds 1 hands filesToUpload to uploadFile; 0
     * means nothing is pending.
     */
    private var callUploadFileOnResume : Int = 0

  /**
   * Raised by the DNS navigation result when a web view exists; onResume then calls
   * reloadForSetupChange, which clears it.
   */
  var shouldReloadForSetupChange = false

    /**
     * System UI flags captured in initializeViews before any full-screen change;
     * toggleDecor(false) writes them back.
     */
    private var mSystemUiVisibility = 0

    /*
    -----------------------------------------------------------------------------------------------
    Other components
    -----------------------------------------------------------------------------------------------
     */
    private var location : Location? = null

    /**
     * Files picked for the pending upload, as URI strings. onActivityResult fills it, and the
     * files are delivered either right away or on a later onResume.
     */
    private var filesToUpload : MutableList<String>? = null

    /**
     * Callback of the page's file-chooser request; it receives the picked files, or null on
     * cancel.
     */
    private var uploadFile : ValueCallback<Array<String>>? = null

    /**
     * captureView starts a new capture only when at least 500 ms have passed since this time.
     */
    internal var lastCapture = 0L           // used for timed webshots

    private var capturing = false           // used for timed webshoots

    /**
     * Registered with VideoChecker in resumeBrowser and removed in pauseBrowser.
     */
    private val videoCheckHandler = VideoCheckerListener()

    private val systemUIHandler = SystemUiVisibilityListener()

    private val findInPageHandler = FindInPageListener()

    private val contextMenuHandler = ContextMenuBridge()

    /**
     * These bridges live as long as the fragment. resumeBrowserXWalkReady passes them into the
     * current web view's clients, and pauseBrowser sets those clients back to null.
     */
    private val resourceClientBridge = ResourceClientBridge()

    private val uiClientBridge = UIClientBridge()

    private val pluginHandler = BrowserPluginHandler()

    /**
     * Registered on the web view as tentaBridge; onPageUrlChanged keeps its current address in
     * step with the page.
     */
    private val mJSInterface = TentaJavascriptInterface(JsCallbackBridge())

    private val browserDownloader = BrowserDownloader()

    @Inject
    lateinit var adBlockManager: AdBlockManager

    /**
     * Exposed to the resource client through BrowserPluginHandler.adBlockAgent; null when no agent
     * is set.
     */
    var adBlockAgent: AdBlockAgent? = null

    @Inject
    lateinit var webShieldManager: WebShieldManager

    @Inject
    lateinit var mediaVaultManager: MediaVaultManager

    companion object {

        /**
         * Same prefix that downloadTo writes literally before adding a timestamp.
         */
        private const val REQUEST_CODE_DOWNLOAD_PATH = "rc.browser.fragment.download.path"

        /**
         * Same key that shareLink writes literally into each share intent.
         */
        private const val TENTA_INTERNAL_URL_SHARING = "Tenta.Internal.URLSharing"

        /**
         * Same name that resumeBrowserXWalkReady and pauseBrowser use literally for the JavaScript
         * interface.
         */
        private const val JS_INTERFACE_NAME = "tentaBridge"

        const val REQ_UPLOAD_FILE = 753

        /**
         * Same code that onNavigationResult compares literally for a DNS choice.
         */
        private const val REQUEST_CODE_DNS = "rc.browser.zone.dns"

        /**
         * Matches the start of a base64 image data URL, such as a data:image/png;base64, prefix,
         * in any letter case. shareLink decodes such URLs locally instead of downloading them.
         */
        private val DATA_URL_PATTERN = Pattern.compile("^data:image/(.+?);base64,\\s*", Pattern.CASE_INSENSITIVE)

        /**
         * A single cookie manager in the companion, shared by every BrowserFragment. It reads
         * cookies for downloads, sharing and video extraction, and resumeBrowserXWalkReady turns
         * cookie acceptance on through it.
         */
        private val cookieManager = XWalkCookieManager()

        /**
         * Packs zone id, tab id and progress into the arguments under MainContentFragment's keys.
         * newInstance sets the content switcher on the instance, outside these arguments.
         */
        fun createInstance(forZoneId: Long, forTabId: Long, progress: Float): BrowserFragment {
            val b = Bundle()
            b.putLong(MainContentFragment.KEY_ZONEID, forZoneId)
            b.putLong(MainContentFragment.KEY_TABID, forTabId)
            b.putFloat(MainContentFragment.KEY_PROGRESS, progress)
            val p = BrowserFragment()
            p.arguments = b
            return p
        }

        /** the browser page MainFragment shows for a tab; [switcher] is the parent that swaps the content */
        fun newInstance(forZoneId: Long, forTabId: Long, switcher: MainContentFragment.ContentSwitcher): BrowserFragment =
            createInstance(forZoneId, forTabId, 0f).also { it.contentSwitcher = switcher }
    }

    /**
     * Takes a tab screenshot, passing 0.6 and an empty Rect, for a non-blank tab. It runs at most
     * once per 500 ms and not while a capture is running; capturing stays true until
     * TabshotCallback reports back. Example: a call 300 ms after the last capture does nothing.
     */
    private fun captureView() {
        if(!capturing) {
            if ((System.currentTimeMillis() - lastCapture >= 500L)) {
                val currentTb = tab
                if (currentTb != null && !currentTb.isBlank) {
                    lastCapture = System.currentTimeMillis()
                    capturing = true
                    val callback = TabshotCallback(tab!!)
                    web!!.captureBitmapWithParams(0.6f, Rect(), callback)
                }
            }
        }
    }

    /**
     * Loads url, adding a DNT: 1 header when the zone asks for Do Not Track. Every loadUrl call in
     * this fragment goes through here.
     */
    private fun checkDntAndLoad(zone: ZoneModel, url: String) {
            if (zone.isDoNotTrack) {
                val extraHeaders: MutableMap<String, String> = HashMap()
                extraHeaders["DNT"] = "1"
                web!!.loadUrl(url, extraHeaders)
            } else
                web!!.loadUrl(url)
    }

    /**
     * Resets the tab's blocked-ad and HTTPS-rewrite counters; called before back or forward
     * navigation and on each main-frame page start.
     */
    private fun clearCounters(tag: String) {
        browserTabViewModel!!.clearBlockedAdcount(this.tabId)
        browserTabViewModel!!.clearHttpsRewritecount(this.tabId)
    }

    /**
     * Dialog and tab provider handed to the download listener, the security dialog and
     * downloadVideo's error dialog.
     */
    private val browserBridge = TabBridge()

    inner class TabBridge : BrowserBaseBridge(), BrowserDownloadListener.BrowserBridge {

        // Reads the fragment's tab with !!, so callers need a tab to be set.
        override val tab: TabModel
            get() = this@BrowserFragment.tab!!
    }

    /**
     * Marks the tab for closing, closes it and goes home. Any exception, including the one a null
     * tab raises on the first line, ends the method silently, so the later steps are skipped.
     */
    private fun closeCurrentTab() {
        try {
            zoneViewModel.markTabForClose(this.tab!!.id, true)
            zoneViewModel.closeTab(this.tab)
            showHome()
        } catch (e: Exception) {
        }
    }

    /**
     * Installed on each web view in createWebView so its back presses reach handleBackButton.
     */
    private var backPressHandler: TentaWebView.BackPressHandler = object : TentaWebView.BackPressHandler {
        override fun handleBackPress() {
            handleBackButton()
        }
    }

    /**
     * Gives the JavaScript interface the fragment's context and current tab; both are read at call
     * time and may be null.
     */
    inner class JsCallbackBridge : BrowserBaseBridge(), TentaJavascriptInterface.JSCallback {

        override val context: Context? get() {
            return this@BrowserFragment.context
        }

        override val currentTab: Tab? get() {
            return tab
        }
    }

    inner class ContextMenuBridge : TentaWebView.TentaContextMenuListener {

        /**
         * Runs the chosen item through ContextItemRunnable on the main looper 100 ms later; a null
         * item or hit result is dropped.
         */
        override fun onContextItemClicked(item: MenuItem?, result: XWalkHitTestResult?) {
            if (item != null && result != null) {
                Handler(Looper.getMainLooper()).postDelayed(
                    ContextItemRunnable(this@BrowserFragment, item, result),
                    100L
                )
            }
        }
    }

    inner class SystemUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {

        /**
         * Example: visibility 4 has one of the two bits but lacks 2, and 4 and 6 gives 4, which is
         * not 6, so ViewActionRunnable with argument 1 is posted to run two seconds later.
         */
        @SuppressLint("NewApi", "WrongConstant")
        override fun onSystemUiVisibilityChange(visibility: Int) {
            if (visibility and 6 != 6) // 6 (hide navigation menu and status bar)
                Handler(Looper.getMainLooper()).postDelayed(ViewActionRunnable(this@BrowserFragment, 1), 2000L)
        }
    }

    inner class VideoCheckerListener : VideoChecker.Listener {

        /**
         * When VideoChecker finishes starting, the downloader widget is refreshed for the tab's
         * URL; this needs a tab to be set.
         */
        override fun onVideoCheckerInitialized() {
            updateVideoDownloaderState(tab!!.url)
        }
    }

    /**
     * Screen name passed with the analytics interactions recorded here.
     */
    override val screen: TrackedScreen = TrackedScreen.BrowserTab

    /**
     * Forward is possible only when XWalk is ready, a forward history entry exists, and the
     * connection permits browsing.
     */
    private fun canGoForward(): Boolean {
            val ret = if (isXWalkReady) {
                val wh : XWalkNavigationHistory? = web?.navigationHistory
                if (wh != null && wh.canGoForward()) browserConnection.isBrowsingPermitted() else false
            } else false
            return ret
        }

    /**
     * Back needs XWalk ready, a back entry, browsing permitted, and a previous entry whose URL
     * does not contain about:blank. Example: history of about:blank then a page, at index 1,
     * disables back, so handleBackButton goes home instead.
     */
    private fun canGoBack(): Boolean {
        val wh : XWalkNavigationHistory? = web?.navigationHistory
        return if (wh == null) false else {
            var ret : Boolean = isXWalkReady && wh.canGoBack() && browserConnection.isBrowsingPermitted()
            if (ret) {
                val urlV = wh.getItemAt(wh.currentIndex - 1).url
                ret = !urlV.contains("about:blank")
            }
            ret
        }
    }

    /**
     * Attaches a web view for the tab to the WebHolder in browserContent and configures it;
     * returns false when there is no tab or context. An existing web view, either the field or the
     * holder's first child, is reused. A new one gets a fresh view id, a reset restore flag, and
     * the error-page, IME and password-manager hooks. Both paths end with layout, height,
     * language, navigation-handler and back-press setup.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(): Boolean {
        // Runs before the tab check, so the visited-domain list is emptied even when no view is
        // made.
        privacyStatisticsViewModel!!.clearDomainsVisited()
        if (tab == null) {
            return false
        }
        val ctx = context ?: return false
        val dmUi: DataManager = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, requireContext())
        val enableInspection = dmUi.getBoolean(
            PrefLiterals.REMOTE_DEBUGGING,
            PrefLiterals.REMOTE_DEBUGGING_DEFAULT
        )
        // The remote-debugging preference is passed to the XWalk preferences on every call, before
        // any view exists.
        XWalkPreferences.setValue("remote-debugging", enableInspection)

        val b = browserContent!!
        val v: View = b.findViewById(R.id.scroll_content)
        val webHolder = v as WebHolder
        logMessage {
            "showing browser while xwalk ${if (isXWalkReady) "" else "NOT "}ready from activity $activity, web: $web"
        }
        var fromNativeRestore = false
        try {
            val nc = webHolder.childCount
            val c = if (nc > 0) webHolder.getChildAt(0) else null
            logMessage {
                "web is ${if (web == null) "" else "not "}null, webholder has $nc views, first is: $c"
            }
            // Picks up a web view already left in the holder when the field is empty.
            if (web == null && c is TentaWebView) {
                web = c
            }
        } catch (ex: Exception) {
            logMessage { "could not inspect web holder: $ex" }
            // A holder that cannot be inspected sends the user home, but the method still
            // continues below.
            showHome()
        }
        if (web == null) {
            web = TentaWebView(
                requireActivity(),
                tab!!.zoneId,
                tab!!.id
            )
            web!!.id = View.generateViewId()
            // A new view has no page yet, so the next load must run the saved-history restore
            // first.
            statesRestored = false
            // The error page's LEAVE action blocks the site and closes the tab; any other action
            // opens the proceed-to-malware confirmation through handleMalwareResult.
            web!!.setXWalkErrorPageHandler(
                TentaErrorPageHandler(web!!) { action, _ ->
                    handleMalwareResult(TentaErrorPageHandler.ErrorAction.LEAVE == action)
                    null
                }
            )
            // Personalized keyboard learning is turned off only for zones on the SECURE_PRIVATE
            // preset.
            web!!.setImeFlagNoPersonalizedLearning(zone!!.preset == ZoneSecurityPreset.SECURE_PRIVATE)
            // Password prompts and touch-to-fill are wired only when PasswordManager reports
            // availability. Save and update prompts share showPmOptionDialog, each with its own
            // texts and tracking calls.
            if (PasswordManager.available) {
                web!!.setXWalkSavePasswordPrompt(
                    SavePasswordPromptImpl(
                        { delegate ->
                            showPmOptionDialog(
                                delegate,
                                R.string.pass_manager_save_dialog_title,
                                R.string.pass_manager_save_dialog_descr,
                                ::pmSaveUiTrackingClick,
                                ::pmSaveUiTrackingCancel
                            )
                        },
                        { delegate ->
                            showPmOptionDialog(
                                delegate,
                                R.string.pass_manager_update_dialog_title,
                                R.string.pass_manager_update_dialog_descr,
                                ::pmUpdateUiTrackingClick,
                                ::pmUpdateUiTrackingCancel
                            )
                        }
                    )
                )
                // Touch-to-fill shows the account sheet; its second handler navigates to the
                // password manager screen.
                web!!.setXWalkTouchToFillComponent(
                    TouchToFillComponentImpl(
                        { credentials, delegate ->
                            showChooseAccountDialog(credentials, delegate)
                        },
                        {
                            navigate(MainFragmentDirections.actionMainToPm())
                        }
                    )
                )
            }
        } else {
            // an existing web view is only reused in place if the holder is its parent
            if (web!!.parent is ViewGroup) {
                // The view counts as natively restored only when the holder is already its parent.
                // Otherwise it is detached from its old parent so it can be added to the holder
                // below.
                fromNativeRestore = web!!.parent == webHolder
                if (!fromNativeRestore) {
                    (web!!.parent as ViewGroup).removeView(web)
                }
            }
        }
        logMessage { "web view restored natively: $fromNativeRestore" }

        //setup webview
        web!!.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Read lazily, so the vault's availability is checked each time the web view asks.
        web!!.mediaVaultAvailable = { mediaVaultManager.available }
        // Keeps the web view's content height in step with the holder. It writes only when the
        // height changes and ignores changes when no web view exists.
        webHolder.setHolderHeightListener(object : WebHolder.WebHolderHeightChangedListener {
            override fun onHolderHeightChanged(height: Int) {
                if (web == null) {
                    logMessage { "no web view for holder height $height" }
                    return
                }
                if (web!!.tentaContentHeight != height) {
                    web!!.tentaContentHeight = height
                }
            }
        })
        web!!.drawingCacheBackgroundColor =
            ctx.getColor(R.color.statusbar_background)
        (web as ViewGroup).layoutTransition = LayoutTransition()
        // Accept-Language follows the device's default locale tag, such as en-US.
        web!!.setAcceptLanguages(Locale.getDefault().toLanguageTag())
        // Redirect intents from the navigation handler go to handleRedirectIntent.
        web!!.setNavigationHandler(
            TentaNavigationHandler(
                requireContext(),
                object : RedirectIntentHandler {
                    override fun handleRedirectIntent(
                        intent: Intent, fallbackUrl: String?, disregardMarketFallback: Boolean
                    ) = this@BrowserFragment.handleRedirectIntent(
                        intent,
                        fallbackUrl,
                        disregardMarketFallback
                    )
                }
            )
        )

        //insert webview into webholder (if not restored)
        if (webHolder.childCount > 0 && webHolder.getChildAt(0) is TentaWebView) {
            if (!fromNativeRestore) {
                TodoException.throwOne("Previous webview was not cleaned up!")
            }
        }
        if (!fromNativeRestore) {
            // Index 0 keeps the web view first in the holder, which the reuse checks read with
            // getChildAt(0).
            webHolder.addView(web, 0)
        }
        nativeRestoreRunning = false
        web?.setBackPressHandler(backPressHandler)
        return true
    }

    /**
     * Finds a malware confirmation already in the child fragment manager and gives it a fresh
     * MalwareDialogListener. onResume calls this so a dialog still on screen has a listener bound
     * to this instance.
     */
    private fun detectMalwareDialog() {
        childFragmentManager
            .findFragmentByTag("confirm-proceed-to-malware")
            .takeIf { it is CustomConfirmBottomFragment }
            ?.let {
                (it as CustomConfirmBottomFragment).setListener(MalwareDialogListener())
            }
    }

    internal fun dismissSwitchTabSnack() {
        if (switchTabSnack != null && switchTabSnack!!.isShownOrQueued) {
            switchTabSnack!!.dismiss()
        }
    }

    /**
     * Opens the download-location screen for a result, using downLoadPath or, when it is null, the
     * default folder for the file's type. The fields set after the navigation keep the request so
     * onNavigationResult can finish it.
     */
    private fun downloadTo(
        title: String,
        url: String,
        cookie: String?,
        fileName: String,
        downLoadPath: String?
    ) {
        val downloadPath = downLoadPath ?: PathUtil.getDownloadPathByType(
            requireContext(),
            FileInfo.getHighLevelFileType(FileInfo.getFileType(fileName))
        )
        // The timestamp makes each request code unique, so a result for an older request no longer
        // matches requestCodeDownloadPath.
        requestCodeDownloadPath =
            "rc.browser.fragment.download.path" + System.currentTimeMillis()
        startNavigationForResult(
            MainFragmentDirections.actionMainToDownloadTo(
                title,
                fileName,
                downloadPath,
                requestCodeDownloadPath!!
            ),
            null,
            null
        )
        downloadFilename = fileName
        downloadTitle = title
        downloadUrl = url
        downloadCookie = cookie
    }

    /**
     * Extracts the tab page's video through MimicManager, then either opens the download-location
     * screen for it or shows an error dialog. Needs a tab and an available network.
     */
    private fun downloadVideo() {
        tab?:return
        if (!web!!.isNetworkAvailable()) return

        // The widget shows LOADING until extraction finishes; the callback then sets AVAILABLE
        // whatever the outcome.
        addressBar.downloaderWidget?.state = VideoDownloaderState.LOADING

        // Location 0 is passed when the zone's VPN is off.
        val location = if (zone!!.isVpnOn) zone!!.locationId else 0L
        val dns = browserConnection.hostResolver!!.dnsData
        val tabUrl = tab!!.url
        val cookie = cookieManager.getCookie(tabUrl)
        MimicManager.forVideoDownloader().extract(location, dns, null, tabUrl, cookie,
            TentaResourceClient.getUserAgent(false),
            object : IVideoDownloaderManager.Callback {
                override fun onExtractionFinished(result: VideoInfo) {
                    addressBar.downloaderWidget?.state = VideoDownloaderState.AVAILABLE
                    // A result that arrives after the fragment was removed or its state saved
                    // shows nothing.
                    if (!isAdded || isStateSaved) return
                    val videoData = result.data
                    var host: String? = null
                    try {
                        host = Uri.parse(tabUrl).host
                    } catch (ignore: Exception) {
                    }
                    // On success, downloadTo starts with the extracted URL, cookie and file name,
                    // and the extractor host is recorded, or n/a when the URL has none.
                    if (videoData != null) {
                        downloadTo(getString(R.string.download_video_to), videoData.url,
                            videoData.cookie, videoData.filename, null)
                        analyticsManager.record(IT.VAULT_DOWNLOADVIDEO, params = mapOf(
                            "location" to location,
                            "extractor" to (host ?: "n/a")))
                    } else {
                        // Failure text: login required takes priority. Otherwise a result flagged
                        // isYoutube gets its own title and message, and any other failure gets the
                        // extractor error. Example: isLoginRequired false with isYoutube true
                        // records the error prefixed with youtube - .
                        val isLoginRequired = result.isLoginRequired
                        var titleResId = R.string.mv_vd_title
                        var messageResId = when {
                            isLoginRequired -> R.string.mv_vd_loginrequired
                            else -> R.string.mv_vd_extractorerror
                        }
                        var errorMessage = when {
                            isLoginRequired -> "login required - "
                            else -> "extraction failed - "
                        }
                        if (!isLoginRequired && result.isYoutube) {
                            titleResId = R.string.mv_vd_youtube_title
                            messageResId = R.string.mv_vd_youtube
                            errorMessage = "youtube - "
                        }
                        browserBridge.openBrowserDialog(null,
                            getString(titleResId),
                            messageResId,
                            R.string.close, 0)
                        analyticsManager.record(IT.VAULT_DOWNLOADVIDEO_FAILED, params = mapOf(
                            "location" to location,
                            "extractor" to (host ?: "n/a"),
                            "error" to errorMessage + result.error))
                    }
                }
            })
    }

    /**
     * If [isAbsoluteHref] is false, the [href] is resolved against the current page's URL.
     *
     * @param href the href of the hit element.
     * @return the absolute URL, or null if [href] is empty or the URL is invalid.
     */
    private fun getAbsoluteUrl(href: String?): String? {
        href?: return null
        if (href.isEmpty()) return null
        var absoluteUrl: String?
        if (isAbsoluteHref(href)) absoluteUrl = href
        else {
            try {
                // Resolves against the web view's current URL. Example: href img/a.png on a page
                // under /dir/ gives the same origin with /dir/img/a.png. A malformed page URL
                // gives null.
                val tabUrl = web!!.url
                val tabUrlAbs = URL(tabUrl)
                absoluteUrl = URL(tabUrlAbs, href).toString()
            } catch (e: MalformedURLException) {
                absoluteUrl = null
            }
        }
        return absoluteUrl
    }

    /**
     * Names a download from its URL; data URLs get a generic name built from their MIME type.
     */
    private fun getFileName(url: String, image: Boolean): String {
        var filename: String
        // For a data URL, the type between the first colon and the first semicolon picks the
        // extension. Example: image/png gives download.png, and an unknown type gives
        // download.file.
        if (URLUtil.isDataUrl(url)) {
            val mimeType = StringUtils.substringBetween(url, ":", ";")
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            filename = "download." + StringUtils.defaultString(ext, "file")
        } else {
            // image/jpeg is passed as the MIME hint for images, and no hint is passed otherwise.
            val mimeType = if (image) "image/jpeg" else null
            filename = URLUtil.guessFileName(url, null, mimeType)
        }
        return filename
    }

    /**
     * Returns the parent fragment's view for snackbars, or null once this fragment, its parent or
     * the activity is gone.
     */
    private fun getSnackParent(): View? {
        if (activity == null) return null
        val p = parentFragment ?: return null
        return if (isDetached || activity?.isDestroyed == true || p.isDetached) null else p.view
    }

    /**
     * Acts on a context-menu choice for the hit element. Links and image sources are made absolute
     * first; actions on a missing or unresolvable target either do nothing or show an error toast.
     * Missing anchor text falls back to the app name for sharing and to the clipboard label for
     * copying.
     */
    fun handleContextItem(item: MenuItem, hitTestResult: XWalkHitTestResult) {
        var alt = hitTestResult.anchorText
        val link = hitTestResult.href
        val linkAbs = getAbsoluteUrl(link)
        val image = hitTestResult.imgSrc
        val imageAbs = getAbsoluteUrl(image)
        when (item.itemId) {
            R.id.ctx_shareimage -> {
                if (imageAbs != null) {
                    if (alt == null) alt = getString(R.string.app_name)
                    shareLink(alt, imageAbs, true)
                }
            }
            R.id.ctx_sharelink -> {
                if (linkAbs != null) {
                    if (alt == null) alt = getString(R.string.app_name)
                    shareLink(alt, linkAbs)
                }
            }
            R.id.ctx_openimageinnewtab -> {
                if (imageAbs == null) {
                    Toast.makeText(requireContext(), getString(R.string.toast_erroropening, image),
                        Toast.LENGTH_SHORT).show()
                } else openInNewTab(imageAbs)
            }
            R.id.ctx_openlinkinnewtab -> {
                if (linkAbs == null) {
                    Toast.makeText(requireContext(), getString(R.string.toast_erroropening, link),
                        Toast.LENGTH_SHORT).show()
                } else openInNewTab(linkAbs)
            }
            R.id.ctx_saveimage -> {
                // The save items download directly with a guessed name; the save-to items go
                // through the download-location screen first.
                if (imageAbs != null) browserDownloader.download(imageAbs, getFileName(imageAbs, true))
            }
            R.id.ctx_saveimageto -> {
                if (imageAbs != null) {
                    downloadTo(getString(R.string.download_image_to), imageAbs,
                        null, getFileName(imageAbs, true), null)
                }
            }
            R.id.ctx_savelink -> {
                if (linkAbs != null) browserDownloader.download(linkAbs, getFileName(linkAbs, false))
            }
            R.id.ctx_savelinkto -> {
                if (linkAbs != null) {
                    downloadTo(getString(R.string.download_link_to), linkAbs,
                        null, getFileName(linkAbs, false), null)
                }
            }
            R.id.ctx_copyimageaddress -> {
                if (alt == null) alt = getString(R.string.tenta_clipboard)
                try {
                    val clipboard = requireContext().getSystemService(
                        Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // Copies the absolute image URL, or the raw src when it could not be resolved;
                    // a clipboard failure shows a toast.
                    clipboard?.setPrimaryClip(ClipData.newPlainText(alt, imageAbs ?: image))
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), R.string.toast_clipboarderror, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.ctx_copylinkaddress -> {
                if (alt == null) alt = getString(R.string.tenta_clipboard)
                try {
                    val clipboard = requireContext().getSystemService(
                        Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText(alt, linkAbs ?: link))
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), R.string.toast_clipboarderror, Toast.LENGTH_SHORT).show()
                }
            }
            // Copying the link text needs anchor text; unlike the other items, there is no
            // fallback label here.
            R.id.ctx_copylinktext -> {
                if (alt == null) {
                    Toast.makeText(requireContext(), R.string.toast_anchortextempty, Toast.LENGTH_SHORT).show()
                } else {
                    try {
                        val clipboard = requireContext().getSystemService(
                            Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        clipboard?.setPrimaryClip(ClipData.newPlainText(alt, alt))
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), R.string.toast_clipboarderror, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Handles the user's answer to the malware warning.
     *
     * @param shouldBlock true to block the site and close the tab, false to ask for confirmation
     * before proceeding.
     */
    private fun handleMalwareResult(shouldBlock: Boolean) {
        browserTabViewModel!!.getShieldPendingSite(tabId)
        if (shouldBlock) {
            // processPendingSite with true is followed by closing the tab; the other branch leaves
            // the decision to the dialog's MalwareDialogListener.
            browserTabViewModel!!.processPendingSite(tabId, true)
            closeCurrentTab()
        } else CustomConfirmBottomFragment
                .newInstance(R.layout.dlg_malware_block)
                .setListener(MalwareDialogListener())
                .show(childFragmentManager, "confirm-proceed-to-malware")
    }

    /**
     * Starts a redirect Intent and resets the current tab to the fallback URL, if any.
     *
     * @param intent the intent to start.
     * @param fallbackUrl the fallback url; Play Store links are skipped unless
     * [disregardMarketFallback] is set, and a blank value resets the tab to "https://".
     * @return true if the intent was started, false if there was no context.
     */
    private fun handleRedirectIntent(intent: Intent, fallbackUrl: String?,
                                     disregardMarketFallback: Boolean): Boolean {
        // The intent is started before the tab is touched, so a throw from startActivity leaves
        // the tab URL unchanged.
        val context = context ?: return false
        context.startActivity(intent)
        var fallback: String? = "https://"
        if (StringUtils.isNotBlank(fallbackUrl))
            // Example: a store details fallback with disregardMarketFallback false yields null, so
            // the tab keeps its URL.
            fallback = if (disregardMarketFallback || !StringUtils.startsWith(fallbackUrl,
                    "https://play.google.com/store/apps/details?"))
                fallbackUrl
            else null
        if (fallback != null) zoneViewModel.resetTabUrl(tab!!.id, fallback)
        return true
    }

    /**
     * A href is absolute when Uri.parse finds a scheme, as in one starting with https:, but not
     * /path or img.png.
     */
    private fun isAbsoluteHref(href: String?): Boolean {
        href?: return false
        if (href.isEmpty()) return false
        else {
            val uri = Uri.parse(href)
            return uri.isAbsolute
        }
    }

    private fun isBookmarked(): Boolean {
        return bookmarkId != 0L
    }

    @Synchronized
    private fun load(target: String?, caller: String?) {
        // check stuff before processing
        if (target == null || tab == null || browserContent == null) {
            return
        }

        // eat whitespace
        var start = 0
        var end = target.length - 1
        var inWS = false
        // Trims characters up to code 32 from both ends. start advances to the first visible
        // character, then the loop switches to end and steps back. Example: two spaces, abc, two
        // spaces gives start 2 and end 4, so abc. An empty or all-blank target leaves an empty
        // address.
        while (start <= end) {
            val mark: Int = if (!inWS) start else end
            val ws = target[mark] <= 32.toChar()
            if (!inWS && !ws) {
                inWS = true
            } else if (inWS && !ws) {
                break
            } else if (!inWS && ws) {
                start++
            } else { // inWS && ws
                end--
            }
        }
        var address = target.subSequence(start, end + 1).toString()

        var fullAddress = address

        // show the trimmed address in the address bar
        addressBar.editor?.address = address

        // parse the address to guess its type
        val combo = TentaUtils.parseUrlCombo(address)

        // load address accordingly
        @Suppress("NON_EXHAUSTIVE_WHEN")
        when (combo.getType()) {
            // An intent address opens a chooser when ActivityUtils gives one, and load stops
            // there; otherwise it is searched like text.
            INTENT -> {
                try {
                    val intent = ActivityUtils.getChooserIntent(activity, combo.uri.toString())
                    if (intent != null) {
                        startActivity(intent)
                        return
                    }
                } catch (e: Exception) {
                    // can't chooser with this one: fall-through
                }

                // we fall here if all attempts to handle the intent failed
                try {
                    // URLEncoder turns spaces into +, so a b becomes a+b before the engine builds
                    // its search URL.
                    address = URLEncoder.encode(address, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    // keep the unencoded address
                }

                // perform search
                val searchEngine = zone!!.searchEngine
                fullAddress = searchEngine.getUrl(address)

                analyticsManager.recordInteraction(screen, "browser_search", "browser_searchbar",
                    mapOf("provider" to searchEngine.name))
            }

            // A recognised URL loads in the form taken from the combo.
            URL_TYPE -> {
                fullAddress = combo.url.toString()
            }
            OTHER,
            SEARCH_TERM -> {
                try {
                    address = URLEncoder.encode(address, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    // keep the unencoded address
                }

                // perform search
                val searchEngine = zone!!.searchEngine
                fullAddress = searchEngine.getUrl(address)

                analyticsManager.recordInteraction(screen, "browser_search", "browser_searchbar",
                    mapOf("provider" to searchEngine.name))
            }
            EMPTY -> fullAddress = "https://"
            else -> {
                try {
                    address = URLEncoder.encode(address, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    // keep the unencoded address
                }

                // perform search
                val searchEngine = zone!!.searchEngine
                fullAddress = searchEngine.getUrl(address)

                analyticsManager.recordInteraction(screen, "browser_search", "browser_searchbar",
                    mapOf("provider" to searchEngine.name))
            }
        }
        // The address bar already shows the text even when the connection or a paused XWalk blocks
        // the load.
        if (!mayLoad()) {
            return
        }
        // Marks this tab as the active one in the cache helper before anything loads.
        metaFsManager.cacheHelper.setActiveTab(tab!!.zoneId, tab!!.id)
        // restore previous (saved) webView state if needed
        if (!statesRestored) {
            run {
                statesRestored = true
                // Any result other than -201 is handled right away; for -201, RestoreCallback
                // later passes fullAddress to onRestoreReturned.
                val res = metaFsManager.historyHelper.restore(web!!, tab!!, RestoreCallback(fullAddress))
                // -201: the native restore goes on and reports back through the callback
                if (res == -201) {
                    nativeRestoreRunning = true
                } else {
                    onRestoreReturned(res, fullAddress, true)
                    return
                }
            }
        } else {
            // While a restore is still running, this address is dropped; the callback handles the
            // address of the call that started the restore.
            if (!nativeRestoreRunning) {
                // continuing load process
                onRestoreReturned(0, fullAddress, false)
            }
        }
    }

    /**
     * Calls load unless there is no web view or tab, or the tab already shows exactly this
     * non-blank address and nothing is loading. Returns whether load was called, not whether a
     * page actually loads.
     */
    private fun loadIfNeeded(address: String, caller: String?): Boolean {
        if (web == null || tab == null) {
            return false
        }

        val currentWebViewAddress = if (tab!!.isBlank) null else tab!!.url
        if (currentWebViewAddress != null && currentWebViewAddress == address && !isLoading) {
            return false
        }
        load(address, "[passed ifNeeded] $caller")
        return true
    }

    /**
     * Loading needs a host resolver, a resumed XWalk and a connected browser connection, all at
     * once.
     */
    private fun mayLoad(): Boolean {
        val mayLoad = browserConnection.hasHostResolver()
                && isXWalkResumed
                && browserConnection.isConnected()
        return mayLoad
    }

    /**
     * Hands the tab's URL, as TA.Domain, to the NUKE_DOMAIN job and goes home; a blank tab or a
     * missing context does nothing.
     */
    private fun nukeCurrentDomain() {
        // check for context
        val ctx = context ?: return

        // nuke the domain of the current tab, if it shows a page
        tab?.takeIf { !it.isBlank }?.let {
            val extras = Bundle()
            extras.putString("TA.Domain", it.url)

            // run job
            TentaAttendant.execute(ctx, TentaAttendant.Job.NUKE_DOMAIN, extras)
            showHome()
        }
    }

    /** the zone's ad blocking or its whitelist changed: new agent for the zone, reload when needed */
    private suspend fun onAdBlockWhitelistChanged(changed: Boolean) {
        BrowserFragmentZoneAdBlockCollector(this).emit(changed)
    }

    /** the network came or went: the status bar shows the zone's state again */
    private suspend fun onNetworkConnectionChanged(connected: Boolean) {
        BrowserFragmentStatusbarCollector(this).emit(connected)
    }

    /**
     * Only non-null ids arrive here, because init filters out nulls.
     */
    fun onBookmarkIdChanged(id: Long) {
        bookmarkId = id
    }

    /**
     * Refreshes the status bar and the network permission, then loads the tab's URL when connected
     * and the tab is not blank; loadIfNeeded skips a URL that is already shown.
     */
    private fun onBrowserConnectionChanged() {
        helper.showStatus(networkStatusbar!!, zone)
        updateBrowsingPermitted()

        val isConnected = browserConnection.isConnected()
        if (tab != null && !tab!!.isBlank && isConnected) {
            loadIfNeeded(tab!!.url, "onBrowserConnectionChanged")
            return
        }
    }

    /**
     * A null location is ignored, keeping the last one.
     */
    fun onLocationChanged(newLocation: Location?) {
        location = newLocation ?: return
    }

    /**
     * Finishes load after a restore, on the UI thread only. A restore that was called and returned
     * 0 only refreshes back and forward. Otherwise the web view reloads when its current entry
     * already has the address, or loads it fresh with DNT. Example: load's direct path passes 0
     * with restoreCalled false, so it still loads.
     */
    private fun onRestoreReturned(restoreResult: Int, address: String, restoreCalled: Boolean) {
        ThreadUtils.assertOnUiThread()
        nativeRestoreRunning = false
        // A web view destroyed in the meantime ends the method here, after the restore flag is
        // cleared.
        if (web == null) return

        if (!restoreCalled || restoreResult != 0) {
            // should reload, right?
            if (shouldReload(address)) {
                web!!.reload(0)
            } else {
                // load address normally
                checkDntAndLoad(zone!!, address)
            }
        } else {
            // last state restored
            updateNavigationButtons()
        }
        // and focus
        web!!.requestFocus()
    }

    /**
     * A null tab goes home. A blank URL is given time to appear. Any other tab becomes the current
     * one, and the browser resumes when needed.
     */
    fun onTabChanged(tab: TabModel?) {
        tab ?: run {
            showHome()
            return
        }

        // wait until url is set ...
        if (StringUtils.isBlank(tab.url)) {
            // First check at 150 ms, second 250 ms after that: home is shown only if the URL is
            // still blank after about 400 ms. host != null skips both checks once the fragment has
            // left its host.
            Handler(Looper.myLooper()!!).postDelayed({
                if (host != null && (this.tab == null || StringUtils.isBlank(this.tab!!.url))) {
                    Handler(Looper.myLooper()!!).postDelayed({
                        if (host != null && (this.tab == null || StringUtils.isBlank(this.tab!!.url))) {
                            showHome()
                        }
                    }, 250)
                }
            }, 150)
            return
        }

        // initial is true only for the first tab this fragment receives.
        val initial = this.tab == null
        // Runs before this.tab is replaced, because setupForTab compares the new tab with the old
        // one.
        setupForTab(TabLite(tab.id, tab.zoneId, tab.url), initial)
        this.tab = tab

        // Reads as initial || (web != null && !isXWalkResumed).
        if (initial || web != null && !isXWalkResumed) {
            // doResume runs for the first tab, or when a web view exists while XWalk is paused;
            // the shortcut use is reported along with it.
            doResume()
            ShortcutUtils.reportShortcutUsed(context, zoneId, tab.url)
        }
    }

    /**
     * A null zone goes straight to onZoneChanged and returns. Otherwise the location is loaded
     * only when there is no previous zone or its location id differs. The badge, the editor's zone
     * id and the tab count are then refreshed, and onZoneChanged runs last.
     */
    fun onZoneChangedCallback(zone: ZoneModel?) {
        (zone ?: return onZoneChanged(zone)).let { z ->
            this.zone
                ?.takeIf { it.locationId == z.locationId }
                ?: vpnCenterViewModel.loadLocation(z.locationId).let { flow ->
                    val owner = viewLifecycleOwner
                    // Collection follows the view lifecycle, so it stops with the view.
                    owner.lifecycleScope.launch {
                        flow.flowWithLifecycle(owner.lifecycle).collect { onLocationChanged(it) }
                    }
                }

            updateSpcBadge(z)
            addressBar.editor?.zoneId = z.id
            bottomBar.findViewByMenuId(R.id.nav_tabs)?.setBadgeText(z.tabCount.toString())

            onZoneChanged(zone)
        }
    }

    /**
     * Create new tab on the current zone to open a provided [url]
     *
     * @param [url] to open
     */
    private fun openInNewTab(url: String) {
        // Waits for the first emission of the created tab, switches this fragment to it, then
        // loads url unless it is already shown.
        val flow = zoneViewModel.createTab(zoneId, url)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            val newTab = flow.flowWithLifecycle(owner.lifecycle).first()
            onTabChanged(newTab)
            loadIfNeeded(url, "openInNewTab")
        }
    }

    /**
     * Reloads with mode 1, and only when mayLoad allows.
     */
    private fun refreshWebView() {
        if (web == null) return
        if (mayLoad()) {
            web!!.reload(1)
        }
    }

    /**
     * Same as refreshWebView, but with reload mode 3, used after a user-agent change.
     */
    private fun refreshWebViewOnUserAgentChange() {
        if (web == null) return
        if (mayLoad()) {
            web!!.reload(3)
        }
    }

    /**
     * The flag is cleared first, so a missing web view drops the pending reload. The tab's
     * whitelist cache is cleared, and a blank page is not reloaded.
     */
    fun reloadForSetupChange() {
        shouldReloadForSetupChange = false
        if (web == null) return

        // clear tab's whitelist cache
        browserTabViewModel!!.clearWhitelistCache(tabId)

        // and reload only if current url is not blank
        if (!StringUtils.isBlank(web!!.url)) {
            web!!.reload(1)
        }
    }

    /**
     * Restores the view state saved for tabId; a tab without saved state, such as a new one, is
     * left as it is.
     */
    private fun restoreWebViewState() {
        // get tab view-state
        browserTabViewModel!!.getViewState(tabId).let { sparseArray ->
            /* Check for null state (for newly created tabs this can happen) */
            if (sparseArray != null) {
                web!!.restoreState(sparseArray)
            }
        }
    }

    /** Callback to handle the web view's restore results */
    inner class RestoreCallback(val address: String) : Callback<Int> {

        // A null result throws here.
        override fun onResult(res: Int?) {
            onRestoreReturned(res!!, address, true)
        }
    }

  /**
   * Serves the same context and tab, read at call time, as JsCallbackBridge.
   */
  inner class JavascriptCallback : BrowserBaseBridge(), TentaJavascriptInterface.JSCallback {
    override val context: Context? get() = this@BrowserFragment.context

    override val currentTab: Tab? get() = this@BrowserFragment.tab
  }

  /**
   * Saves the web view into a fresh bundle stored per tabId; restoreWebViewState reads it back.
   */
  private fun saveWebViewState() {
    if (web != null) {
      val bundle = Bundle()
      web!!.saveState(bundle)
      browserTabViewModel!!.saveViewState(bundle, tabId)
    }
  }

  /**
   * API 29 and later use BlendModeColorFilter, older versions the PorterDuff call. Both use
   * SRC_IN, which keeps the drawable's alpha and replaces its color.
   */
  private fun setColorFilter(drawable: Drawable, @ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
      drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
  }

  /**
   * Only flags loading. A null tab goes home. When clean is set, the view is missing or paused, or
   * the tab differs, isLoading is set if the id, blankness or URL changed. With no previous tab
   * the id test is already true, so the tab!! reads are not reached. Example: same id and same
   * non-blank URL leave isLoading unchanged.
   */
  private fun setupForTab(newTab: TabLite?, clean: Boolean) {
    if (newTab == null) {
      showHome()
      return
    }
    if (clean || web == null || !isXWalkResumed || newTab != tab) {
      val changed =
        (if (tab == null) -1L else tab!!.id) != newTab.id || newTab.isBlank || tab!!.isBlank || newTab.url != tab!!.url
      if (changed) {
        isLoading = true
      }
    }
  }

  /**
   * Desktop mode sets the initial page scale to the screen width in pixels times 100 over 980; for
   * example, 1080 pixels gives about 110.2. Mobile mode passes 0. Client hints and the user agent
   * string follow the same choice. Nothing happens before XWalk is ready or without an activity.
   */
  private fun setupWebViewUserAgent(desktopUserAgent: Boolean) {
    val activity = activity
    if (isXWalkReady && activity != null) {
      val xws = web!!.settings
      if (desktopUserAgent) {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        xws.setInitialPageScale(metrics.widthPixels.toFloat() * 100 / 980)
      } else {
        xws.setInitialPageScale(0f)
      }
      TentaResourceClient.setClientHints(!desktopUserAgent)
      xws.setUserAgentString(TentaResourceClient.getUserAgent(!desktopUserAgent))
    }
  }

  /**
   * Shares an image, a data-URL image or a link. Image URLs are downloaded to the share folder and
   * shared through a content URI when the download reports 0. Base64 image data URLs are decoded
   * and written there directly. Anything else goes out as text with a subject. With no url, the
   * current non-blank tab's title and URL are used; an image request then shares nothing.
   */
  private fun shareLink(shareTitle: String?, shareUrl: String?, vararg imageContent: Boolean) {
    var title   : String? = shareTitle
    var  url : String? = shareUrl

    val isDataUrl = url != null && URLUtil.isDataUrl(url) && DATA_URL_PATTERN.matcher(url)
      .find()
    // A data URL never counts as isImage, so it takes the decoding branch even when shared as an
    // image.
    val isImage = imageContent.isNotEmpty() && imageContent[0] && !isDataUrl

    // Use the current tab's link
    if (url == null) {
      if (isImage) return
      if ((tab == null) || tab!!.isBlank) return
      title  = tab!!.title
      url = tab!!.url
    }

    // Share it
    val activity = activity
    if (activity == null) {
      return
    }
    if (isImage) {
      val fileToShare = File(ShareUtil.getShareDir(activity), getFileName(url, true))
      // An older file with the same name is deleted so the download writes a fresh one.
      if (fileToShare.exists()) fileToShare.delete()
      MetaFsService.with(activity, metaFsManager.vaultHelper).download(
        url, fileToShare.path,true, zone!!.id, cookieManager.getCookie(url), null
      ) { errorCode ->
        val host = this@BrowserFragment.activity
        // The activity is read again when the download ends, since it may be gone by then.
        if (errorCode == 0 && host != null && fileToShare.exists()) {
          val sharingIntent = Intent(Intent.ACTION_SEND)
          sharingIntent.type = "image/*"
          sharingIntent.putExtra(
            Intent.EXTRA_STREAM,
            ShareUtil.getSharedContentUri(host, fileToShare.name)
          )
          sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          sharingIntent.putExtra("Tenta.Internal.URLSharing", true)
          host.startActivity(
            Intent.createChooser(sharingIntent, getString(R.string.bm_share))
          )
        }
      }
    } else if (isDataUrl) {
      // Everything after the first base64, marker, which is 7 characters long, is the payload;
      // flag 0 selects Base64's default decoding.
      val encode = url.substring(url.indexOf("base64,") + 7)
      val decode = Base64.decode(encode, 0)
      var saved: Boolean
      val fileToShare = File(ShareUtil.getShareDir(activity), getFileName(url, true))
      // saved starts false only when an old file could not be deleted; a failed write also sets it
      // to false.
      saved = if (fileToShare.exists()) fileToShare.delete() else true
      try {
        FileOutputStream(fileToShare.path).use { outStream ->
          outStream.write(decode)
          outStream.flush()
        }
      } catch (e: Exception) {
        saved = false
      }
      if (saved && fileToShare.exists()) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "image/*"
        sharingIntent.putExtra(
          Intent.EXTRA_STREAM,
          ShareUtil.getSharedContentUri(activity, fileToShare.name)
        )
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sharingIntent.putExtra("Tenta.Internal.URLSharing", true)
        activity.startActivity(
          Intent.createChooser(sharingIntent, getString(R.string.bm_share))
        )
      }
    } else {
      // Link shares carry the title in the subject and the URL as text.
      val sharingIntent = Intent(Intent.ACTION_SEND)
      sharingIntent.type = "text/plain"
      sharingIntent
        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject, title))
      sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
      sharingIntent.putExtra("Tenta.Internal.URLSharing", true)
      startActivity(Intent.createChooser(sharingIntent, getString(R.string.bm_share)))
    }
  }

  /**
   * True only when the web view's current history entry has a non-blank URL equal to address;
   * onRestoreReturned then reloads instead of loading again.
   */
  private fun shouldReload(address: String?): Boolean {
    val webViewUrl: String? = web?.navigationHistory?.currentItem?.url
    val result = webViewUrl != null && !StringUtils.isBlank(webViewUrl)
            && TextUtils.equals(address, webViewUrl)

    return result
  }

  // Composable Utility Method to display the touch-to-fill credential dialog
  private fun showChooseAccountDialog(
    credentials: List<XWalkTouchToFillCredential>,
    delegate: XWalkTouchToFillComponent.Delegate,
  ) {
    // Puts the account sheet into browser_compose_view, replacing whatever that view showed,
    // including a prompt from showPmOptionDialog.
    val composeView = content!!.findViewById<View>(R.id.browser_compose_view) as ComposeView
    composeView.setContent {
      // The sheet opens expanded and refuses the half-expanded state, so it is either fully open
      // or hidden.
      val pmBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Expanded,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
      )
      // While the sheet is visible, the app bar is collapsed and showPmModal is set, which lets
      // handleBackButton deal with the sheet first.
      if (pmBottomSheetState.isVisible) {
        toggleAppBar(false, false)
        browserStateVM.showPmModal = true
      }
      val coroutineScope = rememberCoroutineScope()
      val loadShowPmModalStateFlow = browserStateVM.loadShowPmModalStateFlow
      if (loadShowPmModalStateFlow != null) {
        val lifecycleOwner = viewLifecycleOwner
        // Collects only while STARTED; a false value hides the sheet.
        LaunchedEffect(loadShowPmModalStateFlow) {
          lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            loadShowPmModalStateFlow.collect { show ->
              if (!show) coroutineScope.launch { pmBottomSheetState.hide() }
            }
          }
        }
      }
      ASBTheme {
        ModalBottomSheetLayout(
          modifier = Modifier
            .fillMaxSize(),
          sheetState = pmBottomSheetState,
          content = {},
          sheetContent = {
            Column(
              modifier = Modifier
                .testTag("PMModalBottomSheetTag")
                .fillMaxWidth(),
              horizontalAlignment = Alignment.CenterHorizontally,
            ) {
              Card(
                elevation = 0.dp,
                backgroundColor = Color.Transparent
              ) {
                Column(
                  horizontalAlignment = Alignment.CenterHorizontally,
                  modifier = Modifier.fillMaxWidth()
                ) {
                  // One 74 dp row per credential, showing its display name and origin.
                  for (credential in credentials) {
                    Card(
                      backgroundColor = Color.Transparent,
                      modifier = Modifier
                        .testTag("AccountItemTag")
                        .height(74.dp)
                        .fillMaxWidth()
                        .clickable {
                          // A tap starts hiding the sheet and passes the chosen credential to the
                          // delegate straight away, without waiting for the hide to finish.
                          coroutineScope.launch {
                            pmBottomSheetState.hide()
                          }
                          delegate.onCredentialSelected(credential)
                        }
                    ) {
                      Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                          .height(74.dp)
                          .padding(horizontal = 16.dp)
                          .fillMaxWidth()
                      ) {
                        Row(
                          horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
                          verticalAlignment = Alignment.CenterVertically,
                        ) {
                          Icon(
                            painter = painterResource(
                              id = R.drawable.ic_touch_to_fill_credential_avatar
                            ),
                            contentDescription =
                            stringResource(R.string.a11y_credential_avatar),
                            modifier = Modifier.size(36.dp),
                          )
                          Column(verticalArrangement = Arrangement.Center) {
                            Text(
                              text = credential.displayName,
                              style = MaterialTheme.typography.body1.copy(
                                color = Color(0xFF2D2D2D)
                              ),
                              modifier = Modifier
                                .testTag(
                                  "credentialUserTitleTestTag"
                                )
                            )
                            Text(
                              text = credential.originUrl,
                              style = MaterialTheme.typography.caption.copy(
                                color = Color
                                  .Black
                                  .copy(alpha = 0.8F)
                              ),
                              modifier = Modifier.testTag(
                                "credentialUserSubtitleTestTag"
                              )
                            )
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        )
      }
    }
  }

  /**
   * Skipped while a screenshot is running, after detach, or without a content switcher. The
   * focus_address_bar entry is removed from the current back-stack state first, then the zone's
   * home, tab 0, is shown.
   */
  private fun showHome() {
    if (!capturing && !isDetached && contentSwitcher != null) {
      navController
        ?.currentBackStackEntry
        ?.savedStateHandle
        ?.remove<Boolean>("focus_address_bar")
      contentSwitcher!!.switchTo(zoneId, 0)
    }
  }

  // Composable Utility Method to display a dialog for the password manager save password
  // request with positive and negative actions
  /* The password manager's save and update prompts record which button was used. */
  private fun pmSaveUiTrackingClick() = analyticsManager.recordInteraction(screen, "pm_save_password", "btn-save")

  private fun pmSaveUiTrackingCancel() = analyticsManager.recordInteraction(screen, "pm_save_password", "btn-cancel")

  private fun pmUpdateUiTrackingClick() = analyticsManager.recordInteraction(screen, "pm_update_password", "btn-update")

  private fun pmUpdateUiTrackingCancel() = analyticsManager.recordInteraction(screen, "pm_update_password", "btn-cancel")

  /**
   * Shows the save or update prompt in browser_compose_view. Each button records its tracking call
   * first; then the positive one calls SaveButtonClicked and the negative one DialogDismissed on
   * the delegate.
   */
  private fun showPmOptionDialog(
    delegate: XWalkSavePasswordMessageDelegate,
    @StringRes title: Int,
    @StringRes description: Int,
    uiTrackingPositiveClick: () -> Unit,
    uiTrackingNegaticeClick: () -> Unit
  ) {
    val composeView = content!!.findViewById<View>(R.id.browser_compose_view) as ComposeView
    composeView.setContent {
      ASBTheme {
        Card(
          modifier = Modifier.testTag("DeleteAccountDialogCardTestTag"),
          shape = RectangleShape,
          elevation = 0.dp
        ) {
          Column {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
              text = stringResource(title),
              style = MaterialTheme.typography.h6.copy(color = Color.Black),
              modifier = Modifier.padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
              text = stringResource(description),
              style = MaterialTheme.typography.body2.copy(color = Color.Black),
              modifier = Modifier.padding(horizontal = 16.dp)
            )
            Row(
              modifier = Modifier
                .align(Alignment.End)
                .padding(
                  vertical = 16.dp,
                  horizontal = 8.dp
                )
            ) {
              TextButton(
                shape = RectangleShape,
                onClick = {
                  uiTrackingNegaticeClick()
                  delegate.DialogDismissed()
                },
              ) {
                Text(
                  text = stringResource(R.string.pm_remove_account_dialog_negative_cta),
                  style = MaterialTheme.typography.body2.copy(color = Color.Red),
                  modifier = Modifier.testTag("DeleteAccountDialogNegativeCTATestTag")
                )
              }
              Spacer(modifier = Modifier.width(16.dp))
              TextButton(
                shape = RectangleShape,
                onClick = {
                  uiTrackingPositiveClick()
                  delegate.SaveButtonClicked()
                },
              ) {
                Text(
                  text = stringResource(R.string.pm_remove_account_dialog_positive_cta),
                  style = MaterialTheme.typography.body2.copy(color = Color.Black),
                  modifier = Modifier.testTag("DeleteAccountDialogPositiveCTATestTag")
                )
              }
              Spacer(modifier = Modifier.width(8.dp))
            }
          }
        }
      }
    }
  }

  /**
   * On: immersive full screen with hidden bars, translucent bars and keep-screen-on. Off: the
   * flags captured in initializeViews come back and the window flags are cleared. Does nothing
   * without an activity.
   */
  fun toggleDecor(on: Boolean) {
    val activity = activity ?: return
    if (on) {
      activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
              or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              or View.SYSTEM_UI_FLAG_FULLSCREEN)
      activity.window
        .addFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    } else {
      activity.window.decorView.systemUiVisibility = mSystemUiVisibility
      activity.window
        .clearFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }
  }

  /**
   * Stores the mode, collapses the app bar when entering, and switches the decor. The toast and
   * hiding the find bar are posted to browserContent, so they run on a later pass of the main
   * loop.
   */
  private fun toggleFullScreenMode(fullScreenMode: Boolean) {
    this.fullScreenMode = fullScreenMode
    if (fullScreenMode) {
      toggleAppBar(false, false)
      toggleDecor(on = true)
    } else {
      toggleDecor(on = false)
    }
    browserContent!!.post {
      if (fullScreenMode) {
        val fullscreenToast = Toast.makeText(
          requireContext(),
          R.string.toast_exit_fullscreen, Toast.LENGTH_LONG
        )
        fullscreenToast.setGravity(Gravity.TOP, 0, 0)
        fullscreenToast.show()
        findInPageBarContainer!!.visibility = View.INVISIBLE
      }
    }
  }

  /**
   * Flips the tab's desktop flag in the view model and applies the flipped value to the web view
   * at once, without waiting for the tab flow. It then reloads with mode 3.
   */
  private fun toggleUserAgent() {
    if (this.tab == null) {
      return
    }
    val desktopUserAgent = !this.tab!!.isDesktopUserAgent
    zoneViewModel.updateTabDesktopUserAgent(this.tab!!.id, desktopUserAgent)
    setupWebViewUserAgent(desktopUserAgent)
    refreshWebViewOnUserAgentChange()
  }

  /**
   * Passes the connection's browsing permission to the web view as network availability, then
   * refreshes the navigation buttons; skipped before XWalk is ready.
   */
  private fun updateBrowsingPermitted() {
    if (web == null) return
    if (isXWalkReady) {
      val permitted = browserConnection.isBrowsingPermitted()
      web!!.setNetworkAvailable(permitted)
      updateNavigationButtons()
    }
  }

  /**
   * Each button is enabled from the same checks that onItemClicked uses before navigating.
   */
  private fun updateNavigationButtons() {
    val backButton = bottomBar.findViewByMenuId(R.id.menu_back)
    val forwardButton = bottomBar.findViewByMenuId(R.id.menu_forward)
    if (backButton != null) backButton.isEnabled = canGoBack()
    if (forwardButton != null) forwardButton.isEnabled = canGoForward()
  }

  /**
   * The indicator state is 1 when the web view has a certificate and -1 otherwise; onPageStarted
   * sets 0 in between.
   */
  private fun updateSecurityStatus() {
    val secure = web != null && web!!.certificate != null
    addressBar.securityIndicator?.state = (if (secure) 1 else -1).toByte()
  }

  /**
   * Any running video downloader is torn down before the widget is set from VideoChecker.hasVideo
   * for the URL.
   */
  private fun updateVideoDownloaderState(url: String) {
    MimicManager.tearDownVideoDownloaderManager()
    addressBar.downloaderWidget?.state = VideoChecker.hasVideo(url)
  }

    /**
     * onDestroy is called only when XWalk is ready, but the reference is dropped either way, so
     * createWebView builds or finds a new view next time.
     */
    override fun destroyBrowser() {
        logd { "cleaning up browser fragment; xwalk ${if (isXWalkReady) "" else "not "} ready, web $web" }
        if (this@BrowserFragment.web != null) {
            logv { "destroying web view for $tag : $web" }
            if (isXWalkReady) web!!.onDestroy()
            this@BrowserFragment.web = null
        }
    }

    /**
     * Listeners are removed before super.cleanupViews; findInPageBar and browserContent must still
     * be set.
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
     * Back closes the first open item, in this order: the showCmCard card, the password sheet,
     * page full screen, the find bar. Next it steps back in history. Only then does it go home,
     * and it also pops the back stack unless the previous entry is missing or is the main
     * destination.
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
        if (web != null && isXWalkReady && web!!.hasEnteredFullscreen()) {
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
        
        val prevResId = backEntry?.destination?.id ?: 0
        showHome()
        // don't go back when there is no previous entry or it is the main destination
        if (prevResId != 0 && prevResId != R.id.nav_main) {
            popBackStack()
        }
    }

    /**
     * The browser actions are handled here and return true; any other code goes to super.
     */
    override fun handleProposedAction(action: Byte): Boolean {
        when (action) {
            ProposedAction.BROWSER_REFRESH -> {
                refreshWebView()
                return true
            }
            ProposedAction.BROWSER_FINDINPAGE -> {
                findInPageHandler.showFindInPageBar()
                return true
            }
            ProposedAction.BROWSER_SHARE -> {
                shareLink(null, null)
                return true
            }
            ProposedAction.BROWSER_NUKE -> {
                nukeCurrentDomain()
                return true
            }
            ProposedAction.BROWSER_TOGGLEDESKTOP -> {
                toggleUserAgent()
                return true
            }
            else       -> {
                return super.handleProposedAction(action)
            }
        }
    }

    /**
     * A tabId of 0 goes home before any view model or flow is set up. Otherwise the zone, tab,
     * bookmark, whitelist and network flows are collected for the view lifecycle, and a saved
     * state brings back the pending download and the find bar.
     */
    override fun init(content: ViewGroup, savedInstanceState: Bundle?) {
        super.init(content, savedInstanceState)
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
                onZoneChangedCallback(newZone)
            }
        zoneViewModel.loadTabModel(tabId)
            .collectLifecycleAware(viewLifecycleOwner) { newTab ->
                onTabChanged(newTab)
            }
        zoneViewModel.loadBookmarkIdChanges(tabId)
            .filterNotNull()
            .collectLifecycleAware(viewLifecycleOwner) { bookmarkId ->
                onBookmarkIdChanged(bookmarkId)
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
                // Fires the bar's query again two seconds later through findInPageIfNeeded.
                Handler(Looper.getMainLooper())
                    .postDelayed({ findInPageHandler.findInPageIfNeeded() }, 2_000L)
            }
        }
    }

    /**
     * Looks up the views in browserContent and records the current system UI flags; stops quietly
     * without browserContent.
     */
    override fun initializeViews() {
        super.initializeViews()
        val browserContent = browserContent ?: return
        mSystemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        networkStatusbar = browserContent.findViewById(R.id.connection_status)
        progressBar = browserContent.findViewById(R.id.progress_bar)
        findInPageBarContainer = browserContent.findViewById(R.id.find_in_page_bar_container)
        findInPageBar = findInPageBarContainer?.findViewById(R.id.find_in_page_bar)
        // repositioning has to be done one single time
        if (findInPageBarContainer?.isRepositioned == false) {
            findInPageBarContainer!!.decorateOverlay(
                (requireActivity() as MainActivity).getMainOverlay(),
                addressBar, 
                0
            )
        }
    }

    /**
     * Reads the developer setting that finishes activities as soon as they are left; 1 means it is
     * on.
     */
    fun isFinishActivitiesOptionEnabled(context: Context): Boolean {
        return 1 == Settings.Global.getInt(context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0)
    }

    /**
     * Handles the upload chooser, 753. With OK and a waiting callback, the file list is built from
     * the photo, else the video, else the returned URI, and delivered now or after the PIN. With
     * OK but no callback, a snackbar text is chosen by the finish-activities setting. Cancel
     * delivers null, or waits for the PIN.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logd { "onActivityResult: resultCode $resultCode" }
        if (requestCode == 753) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != uploadFile) {
                    filesToUpload = ArrayList()
                    if (cameraImagePath != null && File(cameraImagePath!!).exists()) {
                        filesToUpload!!.add(File(cameraImagePath!!).toURI().toString())
                    } else if (cameraVideoPath != null && File(cameraVideoPath!!).exists()) {
                        filesToUpload!!.add(File(cameraVideoPath!!).toURI().toString())
                    } else if (null != data) {
                        val fileUri = data.data
                        if (null != fileUri) filesToUpload!!.add(fileUri.toString())
                    }
                    // Example: with a PIN due, the count is 2. The first onResume makes it 1, and
                    // the next one delivers the list and makes it 0.
                    if (PinUtils.shouldAskForPin(requireContext())) {
                        callUploadFileOnResume = 2
                    } else {
                        uploadFile!!.onReceiveValue(filesToUpload!!.toTypedArray())
                    }
                } else {
                    val context = context
                    val snackParent = getSnackParent()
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
                    callUploadFileOnResume = 2
                } else {
                    if (uploadFile != null) uploadFile!!.onReceiveValue(null)
                }
            }
        }
    }

    /**
     * The downloader button extracts the page's video; the security button opens the certificate
     * dialog when a web view exists.
     */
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

    /**
     * An open find bar is hidden first, which clears matches and restores the app-bar transition
     * while the views still exist.
     */
    override fun onDestroyView() {
        if (findInPageBar != null) {
            if (findInPageBar!!.isShowing) {
                findInPageHandler.hideFindInPageBar()
            }
        }
        super.onDestroyView()
    }

  /**
   * Counters are cleared and the step recorded only when the move is possible. Home, back and
   * forward return without reaching super.
   */
  override fun onItemClicked(menuId: Int) {
    // Handle clicks
    when (menuId) {
      R.id.menu_home -> {
        analyticsManager.record(IT.BROWSER_HOME)
        showHome()
        return
      }
      R.id.menu_back -> {
        if (canGoBack()) {
          clearCounters("history back button")
          analyticsManager.record(IT.BROWSER_BACK)
          web!!.navigationHistory.navigate(XWalkNavigationHistory.DirectionInternal.BACKWARD, 1)
        }
        return
      }
      R.id.menu_forward -> {
        if (canGoForward()) {
          clearCounters("history forward button")
          analyticsManager.record(IT.BROWSER_FORWARD)
          web!!.navigationHistory.navigate(XWalkNavigationHistory.DirectionInternal.FORWARD, 1)
        }
        return
      }
    }
    super.onItemClicked(menuId)
  }

  override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
    // Result 0 runs downloadTo again with the chosen path and the file name from the result.
    // Result 1 starts a vault download with the merged cookies and the tab's URL.
    if (requestCode == requestCodeDownloadPath) {
      if (resultCode == 0) {
        result?.let {
          val downloadPath = it.getString("result")
          downloadFilename = it.getString("filename")
          downloadTo(
            downloadTitle!!, downloadUrl!!, downloadCookie, downloadFilename!!, downloadPath)
        }
      }
      // Reads tab!!, so a vault download result needs a tab.
      if (resultCode == 1) {
        result?.let {
          val filename = it.getString("filename")
          val downloadPath = it.getString("downloadPath")
          val webCookie = cookieManager.getCookie(downloadUrl)
          val merged = TentaUtils.mergeCookieStrings(webCookie, downloadCookie)
          mediaVaultManager.download(
            requireActivity(), downloadUrl!!, filename!!, downloadPath, zoneId, merged, tab!!.url)
        }
      }
      return true
    }
    // After the camera permission screen returns, the file chooser opens, whatever the result.
    if ("rc.cm.perm.camera2.camera.permission" == requestCode) {
      uiClientBridge.launchFileChooser()
      return true
    }
    if ("rc.browser.zone.dns" == requestCode) {
      // Set before the result is checked, so even a cancelled DNS choice triggers a reload on the
      // next resume when a web view exists.
      shouldReloadForSetupChange = shouldReloadForSetupChange || web != null
      if (resultCode == 0 && result != null) {
        val dnsId = result.getLong("dnsId")
        val zone = this.zone
        // Only store the DNS when it differs from the zone's current one
        if (zone != null && zone.dnsId != dnsId) {
          zoneViewModel.setDNS(zone.id, dnsId)
        }
      }
      return true
    }
    return super.onNavigationResult(requestCode, resultCode, result)
  }

  /**
   * Persists the zone's ad-block and malware counts and the domain count before pausing, and hides
   * the showCmCard card.
   */
  override fun onPause() {
    with(privacyStatisticsViewModel!!) {
      persistAdBlockStats(zoneId)
      persistMalwareBlockedStatistic(zoneId)
      forceUpdateDomainCount()
    }
    with(notifiableViewModel) { if (showCmCard) showCmCard = false }
    super.onPause()
  }

  /**
   * The camera counts as granted only with exactly one granted result. The denied count is cleared
   * or raised, and the file chooser opens in both cases, with camera capture only if now granted.
   */
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == PermCmHelper.REQ_CODE_PERMISSION_CAMERA) {
      val isPermissionGranted =
        grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
      val deniedCount =
        if (!isPermissionGranted) {
          browserPermHelper.getDeniedCount(Manifest.permission.CAMERA) + 1
        } else {
          0
        }
      if (isPermissionGranted) {
        browserPermHelper.clearDeniedCount(Manifest.permission.CAMERA)
      } else {
        browserPermHelper.increaseDeniedCount(Manifest.permission.CAMERA)
      }
      uiClientBridge.launchFileChooser()
    }
  }

  /**
   * Resumes the browser when zone and tab are known, runs a pending setup reload, steps the upload
   * countdown, and reattaches a malware dialog listener.
   */
  override fun onResume() {
    super.onResume()
    if (zone != null && tab != null) doResume()
    if (shouldReloadForSetupChange) reloadForSetupChange()
    when (callUploadFileOnResume) {
      1 -> {
        uploadFile!!.onReceiveValue(if (filesToUpload != null) filesToUpload!!.toTypedArray() else null)
        callUploadFileOnResume--
      }
      2 -> callUploadFileOnResume--
    }
    detectMalwareDialog()
  }

  /**
   * super gets the first chance. Anything it leaves is loaded from the field's text, and the event
   * always counts as handled.
   */
  override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    return if (super.onEditorAction(v, actionId, event)) true
    else {
      loadIfNeeded(v.text.toString(), "addressbar change")
      true
    }
  }

  /**
   * The keys match those read back in init; a find bar state is saved only when the bar exists and
   * is showing.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("browser.fragment.download.title", downloadTitle)
    outState.putString("browser.fragment.download.filename", downloadFilename)
    outState.putString("browser.fragment.download.url", downloadUrl)
    outState.putString("browser.fragment.download.cookie", downloadCookie)
    outState.putString("browser.fragment.download.requestCode", requestCodeDownloadPath)
    outState.putBoolean(
      "browser.fragment.findInPageBar.isShowing", findInPageBar != null && findInPageBar!!.isShowing)
  }

  /**
   * Attaches the connection listener and shows the status and the tab's URL; a blank URL goes home
   * and returns false. While loading before XWalk is ready, the progress bar shows 0; when not
   * loading, it is hidden.
   */
  override fun resumeBrowser(changingConfig: Boolean): Boolean {
    if (zone == null) return false
    if (tab == null) return false
    browserConnection.attach(browserConnectionObserver)
    helper.showStatus(networkStatusbar!!, zone)
    val address = tab!!.url
    addressBar.editor?.address = address
    // Verify address
    if (StringUtils.isBlank(address)) {
      showHome()
      return false
    }

    if (isLoading && !isXWalkReady) {
      // Loading before the view is ready: show the progress from zero
      progressBar!!.visibility = View.VISIBLE
      progressBar!!.progress = 0
    } else if (!isLoading) {
      // Not loading, hide the progress bar
      progressBar!!.visibility = View.GONE
    }
    VideoChecker.addListener(videoCheckHandler)
    return true
  }

  /**
   * Web view work happens only when the view exists and XWalk is resumed; a configuration change
   * skips the screenshot and leaving full screen. Networking is switched off, loading and
   * JavaScript stop unless a file chooser asked otherwise, storage and pop-ups are disabled, and
   * the bridges set in resumeBrowserXWalkReady are removed. stopJavaScriptOnPause is reset to true
   * at the end, so the exception lasts for one pause.
   */
  override fun pauseBrowser(changingConfig: Boolean) {
    dismissSwitchTabSnack()
    MimicManager.tearDownVideoDownloaderManager()
    VideoChecker.removeListener(videoCheckHandler)

    if (web != null && isXWalkResumed) {
      if (!changingConfig) {
        // Capture view
        captureView()

        // Exit from Fullscreen
        if (web!!.hasEnteredFullscreen()) web!!.leaveFullscreen()
      }
      Logger.IOTTO.e { "pausing web view" }
      web!!.setNetworkAvailable(false)
      if (stopJavaScriptOnPause) {
        web!!.stopLoading()
      }
      web!!.settings.domStorageEnabled = false
      web!!.settings.setAllowUniversalAccessFromFileURLs(false)
      web!!.settings.setJavaScriptCanOpenWindowsAutomatically(false)
      web!!.toggle(false)
      if (stopJavaScriptOnPause) {
        web!!.settings.javaScriptEnabled = false
      }

      // Remove bridges
      web!!.contextMenuListener = null
      web!!.setFindListener(null)
      web!!.setUIClient(null)
      web!!.setResourceClient(null)
      web!!.setDownloadListener(null)
      web!!.removeJavascriptInterface("tentaBridge")
    }
    browserConnection.detach(browserConnectionObserver)
    stopJavaScriptOnPause = true
  }

    //region XWalk
    inner class TabshotCallback(val tab: TabModel) : XWalkGetBitmapCallback() {
        /**
         * Clears capturing whatever the outcome, so captureView can run again. Only result 0 with
         * a non-empty bitmap is saved, through SaveBitmapTask.run; failures are logged.
         */
        override fun onFinishGetBitmap(bitmap: Bitmap?, i: Int) {
            Logger.BROWSER.d { "onFinishGetBitmap(capturing: $capturing)" }
            capturing = false
            if (i == 0 && bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                try {
                    val task = SaveBitmapTask.forTabshot(requireContext(), tab, object : SaveBitmapTask.BitmapSaverListener {
                        override fun onBitmapSaved(data: TabSpec?) {
                            Logger.BROWSER.d { "tabshot saved for $tab from $bitmap" }
                        }
                    }, bitmap)
                    task.run()
                } catch (e: Exception) {
                    Logger.BROWSER.e { "Exception saving tabshot!" }
                }
            } else {
                Logger.BROWSER.e { "Finished with no bitmap!" }
            }
        }
    }

    //endregion

    //region Bridges, client and handlers

    /**
     * Restore callback: forwards the restore result for the given address.
     */
    inner class BrowserRestoreCallback(val address: String) : Callback<Any> {
        /**
         * The result must be a Number; its Int value goes to onRestoreReturned as a called
         * restore.
         */
        override fun onResult(result: Any?) {
            onRestoreReturned((result as Number).toInt(), address, true)
        }
    }

    /**
     * FindInPageBar listener
     */
    inner class FindInPageListener : FindInPageBar.FindInPageBarListener {
        override fun onFindInPageCloseClicked() {
            hideFindInPageBar()
        }

        /**
         * Queries and next or previous requests go to the web view only when XWalk is ready.
         */
        override fun onFindInPageQueryChanged(query: String?) {
            web?.let {
                if (isXWalkReady) {
                    it.findAllAsync(query)
                }
            }
        }

        override fun onFindInPageNextMatchClicked(forward: Boolean) {
            web?.let {
                if (isXWalkReady) {
                    it.findNext(forward)
                }
            }
        }

        /**
         * Pins the app bar expanded, with the same start and end state, while the bar is visible;
         * does nothing when the bar is already visible.
         */
        fun showFindInPageBar() {
            if (findInPageBarContainer!!.visibility != View.VISIBLE) {
                browserContent!!.setTransition(R.id.appbar_expanded, R.id.appbar_expanded)
                findInPageBarContainer!!.visibility = View.VISIBLE
                findInPageBar!!.initFind()
            }
        }

        /**
         * Hides the bar, clears matches, and restores the expanded-to-collapsed app-bar
         * transition.
         */
        fun hideFindInPageBar() {
            findInPageBarContainer!!.visibility = View.INVISIBLE
            web?.let {
                if (isXWalkReady) {
                    it.clearMatches()
                }
            }
            browserContent!!.setTransition(R.id.appbar_expanded, R.id.appbar_collapsed)
        }

        /** searches again for the query still in the bar, as after the bar was restored */
        fun findInPageIfNeeded() {
            val bar = findInPageBar ?: return
            if (bar.isShowing) {
                bar.fireQueryChanged()
            }
        }
    }

    inner class BrowserDownloader : BrowserDownloadListener.BrowserDownloadService {
        /**
         * Needs a non-blank URL and a tab. The vault download gets the zone, the URL's cookies and
         * the tab's URL, with null for the target folder.
         */
        override fun download(url: String, fileName: String) {
            if (url.isNotBlank() && tab != null) {
                mediaVaultManager.download(
                        requireContext(),
                        url,
                        fileName,
                        null,
                        zone!!.id,
                        cookieManager.getCookie(url),
                        tab!!.url
                )
            } else {
                Logger.BROWSER.e { "download($url) called on a web client that has no tab or zone!" }
            }
        }
    }

    //endregion

    //region Lifecycle
    @SuppressLint("SetJavaScriptEnabled")
    override fun resumeBrowserXWalkReady(changingConfig: Boolean) {
        // Runs once XWalk is ready. It makes sure a web view exists, going home otherwise, and
        // reconnects every bridge and JavaScript. It applies the tab's user agent and network
        // permission, enables storage, pop-ups and cookies, binds the zone's cookie and cache
        // helpers, and loads the tab's URL if needed.
        Logger.BROWSER.d { "resuming $web" }
        if (web == null && !createWebView()) {
            showHome()
            return
        }

        // setup context menu
        web!!.contextMenuListener = contextMenuHandler

        // setup findInPage on resume.
        web!!.setFindListener(findInPageBar!!.xWalkFindListener)
        val currentUIClient = TentaUIClient(web, uiClientBridge)
        web!!.setUIClient(currentUIClient)
        val resource = TentaResourceClient(resourceClientBridge, pluginHandler)
        web!!.setResourceClient(resource)
        web!!.setDownloadListener(BrowserDownloadListener(requireContext(), browserBridge, browserDownloader))
        web!!.addJavascriptInterface(mJSInterface, "tentaBridge")

        web!!.settings.javaScriptEnabled = true

        web!!.toggle(true)

        setupWebViewUserAgent(tab!!.isDesktopUserAgent)
        updateBrowsingPermitted()

        web!!.settings.cacheMode = 1
        web!!.settings.domStorageEnabled = true
        web!!.settings.allowUniversalAccessFromFileURLs = false
        web!!.settings.javaScriptCanOpenWindowsAutomatically = true
        web!!.settings.acceptThirdPartyCookies = true
        cookieManager.setAcceptCookie(true)

        // hook cookie helper on this zone
        metaFsManager.cookieHelper.setZone(tab!!.zoneId)

        // setup caching mechanism
        metaFsManager.cacheHelper.enableCache(
                ZoneCacheManager.available && prefPropsViewModel!!.getBool(ZoneCacheManager.ZONE_USE_CACHE.format(tab!!.zoneId), RC.USE_CACHE.boolean)!!
        )

        // on resume: load the tab url if needed
        val dataSet = loadIfNeeded(address = tab!!.url, caller = "resumeBrowserXWalkReady")

        // nothing was loaded: refresh the security and video downloader state
        Logger.BROWSER.d { "need load if needed? $dataSet" }
        // When nothing was loaded, the security and video states are set here from the tab's URL.
        if (dataSet.not()) {
            updateSecurityStatus()
            updateVideoDownloaderState(url = tab!!.url)
        }

        // make sure the activity has an intent
        if (requireActivity().intent == null) {
            requireActivity().intent = Intent()
        }

        // restore full screen mode
        if (fullScreenMode) {
            // A full-screen mode still set from before the pause is applied again.
            toggleFullScreenMode(true)
        }
    }

    //endregion

    //region UI
    @SuppressLint("ClickableViewAccessibility")
    override fun setupAddressBar(content: TriMotionLayout) {
        // After the base setup, the address bar's layout gets appbar_expanded_autocomplete as its
        // extra state.
        super.setupAddressBar(content)
        content.setExtraState(R.id.appbar_expanded_autocomplete)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        browserContent!!.setOnSystemUiVisibilityChangeListener(systemUIHandler)
        findInPageBar!!.setFindInPageBarListener(findInPageHandler)

        // Setup buttons
        updateNavigationButtons()

        ContentPitcher(browserContent!!, 10).pitch()
    }

    /**
     * Only remote zones open the shield screen. A site the whitelist holds only locally is first
     * added to the tab's whitelist, and a failed navigation falls back to super.showSpc.
     */
    override fun showSpc() {
        if (zone == null || !zone!!.isRemote()) {
            return
        }
        try {
            // on spc let the BroShield know if it absorbed a temp whitelist for a site
            if (whitelistVM.isLocalWhitelisted(tab!!.url)) {
                browserTabViewModel!!.addWhitelistedSite(tab!!.id, tab!!.url)
            }
            navigate(
                    MainFragmentDirections.actionGlobalToBrowsershield(
                            zone!!,
                            tab,
                            browserTabViewModel!!.getBlockedAdCount(tabId)
                    )
            )
        } catch (e: Exception) {
            Logger.BROWSER.e { "showSpc() failed: $e" }
            // fall back to the default behaviour on navigation problems
            super.showSpc()
        }
    }

    //endregion

    //region WebView

    override fun showingBrowser() {
        // we need the XWalk to be initialized
        if (!isXWalkReady) {
            // Without XWalk ready nothing is built; once it is ready, a web view that cannot be
            // created sends the user home.
            Logger.BROWSER.d { "halt showing browser, xwalk not ready! tab: $tab" }
            return
        }

        // register the new webview
        if (!createWebView()) {
            showHome()
        }
    }

    override fun hidingBrowser() {}

    /**
     * Answers the resource client's shield and ad-block questions from this tab's view-model
     * state, and reports blocking events into per-tab counters and zone statistics.
     */
    inner class BrowserPluginHandler: BrowserPluginListener {

        override val adBlockAgent: AdBlockAgent?
            get() = this@BrowserFragment.adBlockAgent


        override fun isWhitelisted(url: String?): Boolean = whitelistVM.isWhitelisted(url!!)

        /**
         * A null site counts as unshielded.
         */
        override fun isUnshielded(site: String?): Boolean
            = null == site || browserTabViewModel!!.isUnshieldedSite(tabId, site)


        /**
         * A blank site, or a missing agent, is not reported as phishing.
         */
        override fun isPhishing(site: String?): Boolean {
            return if(site.isNullOrBlank()) false
            else webShieldManager.agent?.isPhishing(site) ?: false
        }


        override fun isWhitelistedInCache(site: String?) = browserTabViewModel!!.isWhitelistedSite(tabId, site!!)

        override val webShieldAvailable: Boolean
            get() = webShieldManager.available

        override val adBlockAvailable: Boolean
            get() = adBlockManager.available

        override fun onAdCountIncreased() {
            privacyStatisticsViewModel!!.registerAdBlockStatistic(zoneId)
            browserTabViewModel!!.increaseBlockedAdCount(tabId)

            // From 50 blocked ads on this tab, outside full screen, the CM.WEB_SHIELD_3
            // interception is tried again on each further ad.
            if (browserTabViewModel!!.getBlockedAdCount(tabId) >= 50 && !fullScreenMode) {
                CM.WEB_SHIELD_3.tryIntercept(this@BrowserFragment).onFirst { }
            }
        }

        /**
         * Failure to start the activity is ignored.
         */
        override fun onIntenUrl(intentUrl: String) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl))

            try {
                startActivity(browserIntent)
            } catch (ignore: Exception) {
            }
        }

        override fun onRewriteCountIncreased() {
            browserTabViewModel!!.increaseHttpsRewriteCount(tabId)
        }

        @Deprecated("")
        override fun onRedirectedToIntent(intentUrl: String) {

        }

        /**
         * A site already shielded for the tab is skipped. Otherwise it becomes the pending site
         * that handleMalwareResult and MalwareDialogListener process later.
         */
        override fun onWebShieldBlockedSite(url: String) {
            try {
                if (browserTabViewModel!!.isShieldedSite(tabId, url)) {
                    return
                }

                browserTabViewModel!!.setShieldPendingSite(tabId, url)

            } catch (ignore: Exception) { }
        }

        override fun onWhitelistedSite(url: String) = browserTabViewModel!!.addWhitelistedSite(tabId, url)

        override fun onFilteredPhishingCountIncreased() {
            privacyStatisticsViewModel!!.registerMalwareBlockedStatistic(zoneId)
            browserTabViewModel!!.increaseFilteredPhishingCount(tabId)
        }

        /**
         * Goes home, closes this tab, then hands the deep link to the nav controller.
         */
        override fun onRedirectToDeepLink(deeplinkUrl: String) {
            val deeplinkUri = Uri.parse(deeplinkUrl)

            contentSwitcher!!.switchTo(zoneId, 0L)
            zoneViewModel.markTabForClose(tab!!.id, true)
            zoneViewModel.closeTab(tab)

            val appIntent = Intent(Intent.ACTION_VIEW)
            appIntent.data = deeplinkUri

            navController!!.handleDeepLink(appIntent)
        }

        /**
         * Domains count as visited with VPN only when the zone's VPN is on.
         */
        override fun onRealIpHidden(domain: String) {
            if (zone!!.isVpnOn) {
                privacyStatisticsViewModel!!.addDomainVisitedWithVPN(domain, zoneId)
            }
        }
    }

    inner class ResourceClientBridge: TentaResourceClient.ResourceClientListener {
        /**
         * URL and empty targets return false. An intent with an http or https data URI is loaded
         * in the tab and returns true; other intents return false. Any other type opens a chooser
         * when one exists and returns true. Example: a plain search term reaching here goes to the
         * chooser.
         */
        @Deprecated("")
        override fun shouldOverrideUrlLoading(view: XWalkView, url: String?): Boolean {
            if (null == url) return false

            val urlCombo = TentaUtils.parseUrlCombo(url)

            when (urlCombo.getType()) {
                UrlCombo.UrlComboType.URL, UrlCombo.UrlComboType.EMPTY -> {
                    return false
                }
                UrlCombo.UrlComboType.INTENT -> {
                    try {
                        val intent = Intent.parseUri(urlCombo.uri.toString(), Intent.URI_INTENT_SCHEME)
                        val fallbackUri = intent.data
                        if (fallbackUri != null && (fallbackUri.scheme == "http" || fallbackUri.scheme == "https")) {
                            zoneViewModel.updateTabUrl(tab!!.id, fallbackUri.toString())
                            load(fallbackUri.toString(), "overriding intent url")
                            return true
                        }
                        return false
                    } catch (ignore: URISyntaxException) {
                        return false
                    }
                }
                UrlCombo.UrlComboType.OTHER, UrlCombo.UrlComboType.SEARCH_TERM -> {
                    try {
                        val chooserIntent = ActivityUtils.getChooserIntent(activity, url)
                        if(null != chooserIntent) startActivity(chooserIntent)

                    } catch (ignore: Exception) {
                    }
                }
                else -> try {
                    val chooserIntent = ActivityUtils.getChooserIntent(activity, url)
                    if(null != chooserIntent) startActivity(chooserIntent)
                } catch (ignore: Exception) {
                }
            }

            return true
        }

        override fun retryLoadingAfterError(
            errorCode: Int,
            description: String?,
            url: String?
        ) {
        }
    }

    inner class UIClientBridge: TentaUIClient.UIClientListener {

        /**
         * Saves the favicon only for a non-blank current tab whose id matches the view's tab;
         * tab?.isBlank != false is true for a null or blank tab. Returns false in every case.
         */
        override fun onIconAvailable(view: XWalkView, url: String?): Boolean {
            if (url.isNullOrBlank() || tab?.isBlank != false) return false
            if (tab!!.id != view.tabId) return false
            FaviconUtils.save(requireContext(), tab!!, url)

            return false
        }

        override fun onIconReceived(
            view: XWalkView,
            url: String?,
            icon: Bitmap?
        ) {
        }

        override fun onDidFirstVisuallyNonEmptyPaint() {
            web?.setDidFirstNonEmptyPaint(true)
        }

        override fun onNavigationStateChanged(flags: Int, url: String?) {
            // Only a URL that differs from the tab's stored URL goes on to onPageUrlChanged.
            if (null != url && !url.isBlank() && !StringUtils.equals(url, tab!!.url)) onPageUrlChanged(url)
        }

        /**
         * Stores the URL on the tab, and clears the whitelist cache if the tab still holds another
         * URL. It then updates the address bar, the JS interface, security, navigation, the video
         * widget, and the cache and cookie helpers, and ends with a history sync request.
         */
        private fun onPageUrlChanged(url: String) {
            try {
                zoneViewModel.resetTabUrl(tab!!.id, url)
            } catch (ignore: Exception) {
            }

            // clear the whitelist cache if the tab's url still differs
            if (null != browserTabViewModel && !StringUtils.equals(url, tab!!.url)) {
                browserTabViewModel!!.clearWhitelistCache(tabId)
            }

            // update address bar url
            addressBar.editor?.address = url

            // update the js interface's current address
            mJSInterface.setCurrentAddress(url)

            updateSecurityStatus()
            updateNavigationButtons()
            updateVideoDownloaderState(url)

            metaFsManager.cacheHelper.setActiveTab(tab!!.zoneId, tab!!.id)
            metaFsManager.cookieHelper.pageLoadStarted(url)
            metaFsManager.cacheHelper.pageLoadStarted(url)

            syncViewModel.scheduleUpdate(zoneId, SyncDataTypes.SYNC_DATATYPE_HISTORY)
        }

        override fun onError(view: XWalkView, error: String?, description: String?) {
        }

        override fun onFullScreenToggled(view: XWalkView, enabled: Boolean) {
            toggleFullScreenMode(enabled)
        }

        fun launchFileChooser() {
            val extraIntents = ArrayList<Intent>()
            val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
            getContentIntent.type = "*/*"

            //camera file chooser extra intents
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (mimeType!!.contains("*/*") || mimeType!!.contains("image/*")) {
                    //image capture intent
                    cameraImagePath = createMediaFile(".jpg")
                    val captureImageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(cameraImagePath!!)))
                    extraIntents.add(captureImageIntent)
                } else {
                    cameraImagePath = null
                }

                if (mimeType!!.contains("*/*") || mimeType!!.contains("video/*")) {
                    cameraVideoPath = createMediaFile(".mp4")
                    val captureVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(cameraVideoPath!!)))
                    extraIntents.add(captureVideoIntent)
                } else {
                    cameraVideoPath = null
                }
            }

            //create the chooser intent
            val chooserIntent = Intent.createChooser(getContentIntent, getString(R.string.upload_choose_an_action))
            val extraIntentsArray = extraIntents.toTypedArray()
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntentsArray)
            startActivityForResult(chooserIntent, REQ_CAMERA_FILE_CHOOSER)
        }

        /**
         * Only builds a path in the public DCIM folder, named yyyyMMdd_HHmmss in local time plus
         * the extension; no file is created here.
         */
        fun createMediaFile(extension: String): String {
            val storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(Date())
            val mediaFile = timeStamp + extension
            return storageDir.absolutePath + File.separator + mediaFile
        }

		override fun onDidStartLoading(view: XWalkView, url: String?) {
		}

		/**
		 * Is raised when a page load has been cancelled
		 *
		 * @param view the xwalkview instance
		 * @param url  the url navigated to
		 */
		override fun onPageCancelled(view: XWalkView, url: String?) {
			progressBar!!.visibility = View.GONE
		}

		/**
		 * Records the failure with the zone's DNS, ad-block, location and VPN state and the
		 * connection state; error_code is sent as 0 here. Then hides the progress bar.
		 */
		override fun onPageFailed(view: XWalkView, url: String?) {
			analyticsManager.record(IT.BROWSER_HTTP_ERROR, null, mapOf("error_code" to 0,
					"dns" to zone!!.dnsId,
					"adblock_status" to if (zone!!.isAdBlock) "on" else "off",
					"location" to zone!!.locationId,
					"vpn_status" to if (zone!!.isVpnOn) "on" else "off",
					"vpn_connected" to browserConnection.isVpnConnected(),
					"network_connected" to NetworkInfoVM.isConnected()))
			progressBar!!.visibility = View.GONE
		}

		override fun onResourceLoading(view: XWalkView, url: String?) {
		}

		/**
		 * Acts only for a main-frame, non-download page with a URL. A URL in the app's deep-link
		 * scheme closes the tab and is handed to navigation. Otherwise the counters reset, and if
		 * EFFAgent upgrades the URL to a different one, the load restarts with it. Only then does
		 * the page count as loading, with security state 0 and progress 10.
		 */
		override fun onPageStarted(view: XWalkView, url: String?, isMainFrame: Boolean, isErrorPage: Boolean, isDownload: Boolean) {
			if (isMainFrame && !isDownload && url != null && !url.isBlank()) {
				if (url.startsWith("${LinkManager.current().deeplinkScheme}://")) {
					zoneViewModel.markTabForClose(tab!!.id, true)
					zoneViewModel.closeTab(tab)
					showHome()
					val i = Intent(Intent.ACTION_VIEW)
					i.data = Uri.parse(url)
					navController!!.handleDeepLink(i)
					return
				}
				clearCounters("onPageStarted")

				try {
					val eff = EFFAgent.get()
					val check = eff?.upgrade(url) ?: null
					// Example: an http URL upgraded to its https form counts one rewrite and is
					// loaded again; an equal or blank result keeps the current load.
					if (StringUtils.isNotBlank(check) && !StringUtils.equals(url, check)) {
						browserTabViewModel!!.increaseHttpsRewriteCount(tabId)
						val checkURL = check!!
						// stop loading w/ old one
						web!!.stopLoading()
						checkDntAndLoad(zone!!, checkURL)
						return
					}
				} catch (e: Exception) {
					// a failed upgrade falls back to loading the original url
				}
				isLoading = true
				addressBar.securityIndicator?.state = 0
				progressBar!!.progress = 10
				progressBar!!.visibility = View.VISIBLE
				if (web != null && isXWalkReady) {
					if (findInPageBar!!.isShowing) web!!.clearMatches()
				}
				// Find state resets for the new page; matches are cleared first if the bar is
				// showing.
				findInPageBar!!.resetFind(false)
			}
		}

		/**
		 * Ends the load: the cache helper is told, zone stats are persisted, the progress bar is
		 * hidden, swipe refresh is stopped, and the buttons and security state are updated.
		 */
		override fun onPageFinished(view: XWalkView, url: String?) {
			metaFsManager.cacheHelper.pageLoadEnded(url)
			// update the stats
			privacyStatisticsViewModel!!.persistAdBlockStats(zoneId)
			privacyStatisticsViewModel!!.persistMalwareBlockedStatistic(zoneId)

			isLoading = false
			progressBar!!.visibility = View.GONE
			// stop the swipe refresh handler in case it is active
			web!!.stopSwipeRefreshHandler()
			updateNavigationButtons()
			updateSecurityStatus()
		}

		/**
		 * Is raised when the page load progress changes
		 *
		 * @param progress       the percentage
		 */
		override fun onPageProgress(progress: Int) {
			// Ignored while disconnected or while the bar is hidden. Otherwise the bar animates to
			// the value over 100 ms and hides once 100 is reached. Example: 40 then 100 animates
			// twice, and the second animation hides the bar when it ends.
			if (!browserConnection.isConnected()) return
			if (progressBar!!.visibility != View.GONE) {
				val animation = ObjectAnimator.ofInt(progressBar, "progress", progress)
				animation.duration = 100
				animation.interpolator = DecelerateInterpolator()
				if (progress == 100) animation.addListener(object : AnimatorListenerAdapter() {
					override fun onAnimationEnd(animation: Animator) {
						progressBar?.visibility = View.GONE
					}
				})
				animation.start()
				updateSecurityStatus()
			}
		}

		override fun onThemeChanged(view: XWalkView, newColor: Int) {
		}

		/**
		 * Is raised when a page title is received
		 *
		 * @param view  The xwalkview instance
		 * @param url the url
		 * @param title     the title received
		 */
		override fun onTitleReceived(view: XWalkView, url: String?, title: String?) {
			// A non-blank title also becomes the bookmark's initial title when the page is
			// bookmarked.
			if (isBookmarked() && title != null && !title.isBlank()) bookmarkViewModel!!.setInitialTitle(bookmarkId, title)
			// the tab's address takes the title of the page it shows
			if (tab != null && url != null && title != null && !title.isBlank()) {
				logd(TitleReceivedMessage(this@BrowserFragment, title, url))
				zoneViewModel.updateTabTitle(tab!!.id, url, title)
			}
		}

		/**
		 * Response to JS openFileChooser API
		 *
		 * @param view            The WebView that wants to perform the file upload
		 * @param callback  The callback to call with the File Chooser's response
		 * @param acceptTypes      The MIME types that the file chooser should filter
		 * @param isCapture true in order to enable the file picker to directly take pictures or record video
		 * @param mode the mode
		 */
		override fun openFileChooser(view: XWalkView, callback: ValueCallback<Array<String>>?, acceptTypes: String?, isCapture: Boolean, mode: Int) {
			// Keeps the page's JavaScript and loading running through the pause the chooser
			// causes, and stores the callback and types. Then it picks the camera path. If
			// granted, the chooser opens. After an earlier denial, CM.PERM_CAMERA_2 is tried, and
			// the chooser opens unless it answers true. On a first request, the system dialog
			// appears, and its result handler opens the chooser.
			stopJavaScriptOnPause = false
			uploadFile = callback
			mimeType = if (acceptTypes != null) if (acceptTypes.isBlank()) "*/*" else acceptTypes else "*/*"
			if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) launchFileChooser() else {
				// having camera denied in the past implies this is a second retry so CM
				if (browserPermHelper.getDeniedCount(Manifest.permission.CAMERA) > 0) CM.PERM_CAMERA_2.tryIntercept(this@BrowserFragment).onFirst { aBoolean: Boolean ->
					if (aBoolean != true) launchFileChooser()
				} else {
					requestPermissions(arrayOf(Manifest.permission.CAMERA), PermCmHelper.REQ_CODE_PERMISSION_CAMERA)
				}
			}
		}
    }

	/**
	 * Inner class. Serves as a provider for [BrowserDialogFragment]s (w/ message)
	 * according to the [BrowserDialogSupplier] specifications
	 *
	 */
	open inner class BrowserBaseBridge : BrowserDialogSupplier {
		/**
		 * [BrowserDialogSupplier]'s default implementation
		 *
		 * @param listener  The Listener that will be notified upon completition
		 * @param message  The message to write in the view
		 * @param iconId  The iconId of the details/message logo
		 * @param titleId  The ID of the title string
		 * @param messageId  The ID of the message string
		 */
		final override fun openBrowserDialog(listener: BrowserDialogListener?, message: String?, @AnyRes iconId: Int, @StringRes titleId: Int, @StringRes messageId: Int) {
			// Replaces any dialog tagged browserDialog in the same transaction, so only one dialog
			// with that tag is shown; needs a tab for its id.
			val fm = parentFragmentManager
			var prev = fm.findFragmentByTag("browserDialog")
			val ft = fm.beginTransaction()
			if (prev != null) ft.remove(prev)
			prev = BrowserDialogFragment.newInstance(listener, tab!!.id, message, iconId, titleId, messageId)
			prev.show(ft, "browserDialog")
		}
	}

	/**
	 * Listener to handle the malware blocked sites dialog user's choices.
	 *
	 */
	inner class MalwareDialogListener : CommonDialogListener() {
		val pendingSite = browserTabViewModel!!.getShieldPendingSite(tabId)
		public override fun onAny(dialog: DialogFragment?, action: CommonDialogListener.DialogAction) {
			when (action) {
				CommonDialogListener.DialogAction.POSITIVE -> {
					browserTabViewModel!!.processPendingSite(tabId, true)
					// and close this tab as well
					closeCurrentTab()
				}
				CommonDialogListener.DialogAction.NEGATIVE -> {
					if (web != null) {
						if (pendingSite == null) Firebase.crashlytics.log("TNT-4704 pending url is null in $tab")
						browserTabViewModel!!.processPendingSite(tabId, false)
						web!!.stopLoading()
						checkDntAndLoad(zone!!, pendingSite ?: "https://")
					}
				}
				else -> {}
			}
		}
	}
}
