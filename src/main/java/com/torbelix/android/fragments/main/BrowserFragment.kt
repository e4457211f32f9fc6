package com.torbelix.android.fragments.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.webkit.ValueCallback
import android.widget.ProgressBar
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.fragment.app.activityViewModels
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.adblock.AdBlockAgent
import com.torbelix.android.adblock.AdBlockManager
import com.torbelix.android.adblock.WhitelistVM
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.PermCmHelper
import com.torbelix.android.components.overlays.FindInPageBar
import com.torbelix.android.components.overlays.OverlayContainer
import com.torbelix.android.fragments.main.browser.TentaJavascriptInterface
import com.torbelix.android.logic.browser.BrowserConnection
import com.torbelix.android.logic.browser.BrowserDownloadListener
import com.torbelix.android.logic.browser.SimpleStatusbar
import com.torbelix.android.logic.browser.TentaWebView
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.props.GlobalPropsViewModel
import com.torbelix.android.repo.props.PrefPropsViewModel
import com.torbelix.android.vault.MediaVaultManager
import com.torbelix.android.vault.videodownloader.VideoChecker
import com.torbelix.android.vpn.Location
import com.torbelix.android.webshield.WebShieldManager
import com.torbelix.xwalk.refactor.XWalkCookieManager
import com.torbelix.xwalk.refactor.XWalkHitTestResult
import com.torbelix.xwalk.refactor.XWalkNavigationHistory
import app.camera.ViewActionRunnable
import ui.settings.ContextItemRunnable
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import javax.inject.Inject

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
@ExperimentalPagerApi
class BrowserFragment : Hilt_BrowserFragment() {
    var fullScreenMode = false
    private var cameraImagePath : String? = null
    private var cameraVideoPath : String? = null
    private var nativeRestoreRunning = false
    private var statesRestored = false

    private var requestCodeDownloadPath: String? = null
    private var downloadUrl: String? = null
    private var downloadTitle: String? = null
    private var downloadFilename: String? = null
    private var downloadCookie: String? = null
    private var mimeType: String? = null
    private var bookmarkId = 0L

    /*
    -----------------------------------------------------------------------------------------------
    View Models
    -----------------------------------------------------------------------------------------------
     */
    private val whitelistVM by activityViewModels<WhitelistVM>()            // for adblock whitelisting
    internal var globalPropsViewModel : GlobalPropsViewModel? = null
    private var privacyStatisticsViewModel: PrivacyStatisticsViewModel? = null
    private var prefPropsViewModel : PrefPropsViewModel? = null
    private var bookmarkViewModel: BookmarkViewModel? = null

    val browserConnection: BrowserConnection by activityViewModels()
    /**
     * Kept as a field so the same listener instance can be registered and later removed; it
     * forwards to the fragment's own handler.
     */
    private val browserConnectionObserver: BrowserConnection.Listener =
        object : BrowserConnection.Listener {
            override fun onBrowserConnectionChanged() {
                this@BrowserFragment.onBrowserConnectionChanged()
            }
        }

    internal val browserPermHelper = PermCmHelper.newInstance()

    /*
    -----------------------------------------------------------------------------------------------
    UI
    -----------------------------------------------------------------------------------------------
     */
    internal var networkStatusbar : SimpleStatusbar? = null
    private var findInPageBarContainer : OverlayContainer? = null
    private var findInPageBar: FindInPageBar? = null
    internal var progressBar : ProgressBar? = null
    internal var switchTabSnack : Snackbar? = null

    /*
    -----------------------------------------------------------------------------------------------
    State variables
    -----------------------------------------------------------------------------------------------
     */
    private var stopJavaScriptOnPause = true // If true we will disable JavaScript on the WebView
    internal var isLoading = false
    private var callUploadFileOnResume : Int = 0
    internal var shouldReloadForSetupChange = false
    private var mSystemUiVisibility = 0

    /*
    -----------------------------------------------------------------------------------------------
    Other components
    -----------------------------------------------------------------------------------------------
     */
    private var location : Location? = null
    private var filesToUpload : List<String>? = null
    private var uploadFile : ValueCallback<Array<String>>? = null
    internal var lastCapture = 0L           // used for timed webshots
    private var capturing = false           // used for timed webshoots

    private val videoCheckHandler = VideoCheckerListener()
    private val systemUIHandler = SystemUiVisibilityListener()
    private val findInPageHandler = FindInPageHandler()
    private val contextMenuHandler = ContextMenuBridge()
    private val resourceClientBridge = ResourceClientBridge()
    private val uiClientBridge = UIClientBridge()
    private val pluginHandler = BrowserPluginHandler()
    private val mJSInterface = TentaJavascriptInterface(JsCallbackBridge())
    private val browserDownloader = BrowserDownloader()

    @Inject
    lateinit var adBlockManager: AdBlockManager
    internal var adBlockAgent: AdBlockAgent? = null

    @Inject
    lateinit var webShieldManager: WebShieldManager

    @Inject
    lateinit var mediaVaultManager: MediaVaultManager

    companion object {
        private const val REQUEST_CODE_DOWNLOAD_PATH = "rc.browser.fragment.download.path"

        private const val TENTA_INTERNAL_URL_SHARING = "Tenta.Internal.URLSharing"

        private const val JS_INTERFACE_NAME = "tentaBridge"
        const val REQ_UPLOAD_FILE = 753

        private const val REQUEST_CODE_DNS = "rc.browser.zone.dns"


        /**
         * Matches the data URL prefix up to the comma plus any following whitespace, ignoring
         * case. For "data:image/png;base64,AAA" group 1 is "png".
         */
        private val DATA_URL_PATTERN = Pattern.compile("^data:image/(.+?);base64,\\s*", Pattern.CASE_INSENSITIVE)

        /**
         * Held in the companion object, so every BrowserFragment uses this one cookie manager.
         */
        private val cookieManager = XWalkCookieManager()

        /**
         * The zone id, tab id and progress go into the arguments Bundle, so the fragment can still
         * read them after the system recreates it.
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
    }

    private fun captureView() {
        if(!capturing) {
            // Throttles tab snapshots to at most one every 500 ms. With lastCapture at 1000, a
            // call at 1400 is skipped and one at 1500 goes ahead; capturing also blocks a new
            // capture while one is still running.
            if ((System.currentTimeMillis() - lastCapture >= 500L)) {
                val currentTb = tab
                // A missing or blank tab is never captured, and lastCapture stays unchanged, so
                // the next call may try again at once.
                if (currentTb != null && !currentTb.isBlank()) {
                    lastCapture = System.currentTimeMillis()
                    capturing = true
                    val callback = TabshotCallback(tab!!)
                    // The bitmap is requested at 0.6 scale.
                    web!!.captureBitmapWithParams(0.6f, Rect(), callback)
                }
            }
        }
    }

    private fun checkDntAndLoad(zone: ZoneModel, url: String) {
            // The "DNT: 1" header is sent only for zones with do-not-track on; other zones load
            // without extra headers.
            if (zone.isDoNotTrack()) {
                val extraHeaders: MutableMap<String, String> = HashMap()
                extraHeaders["DNT"] = "1"
                web!!.loadUrl(url, extraHeaders)
            } else
                web!!.loadUrl(url)
    }

    private fun clearCounters(tag: String) {
        browserTabViewModel!!.clearBlockedAdcount(this.tabId)
        browserTabViewModel!!.clearHttpsRewritecount(this.tabId)
    }

    private val browserBridge = TabBridge()
    inner class TabBridge : BrowserBaseBridge(), BrowserDownloadListener.BrowserBridge {
        override fun getTab() : TabModel {
            // Throws if the fragment has no tab at call time.
            return this@BrowserFragment.tab!!
        }
    }

    private fun closeCurrentTab() {
        // Any exception, including a missing tab, is dropped silently, and showHome() is then not
        // called.
        try {
            // The tab is marked for close before it is closed.
            getZoneViewModel().markTabForClose(this.tab!!.id, true)
            getZoneViewModel().closeTab(this.tab)
            showHome()
        } catch (e: Exception) {
        }
    }

    private var backPressHandler: TentaWebView.BackPressHandler = object : TentaWebView.BackPressHandler {
        override fun handleBackPress() {
            handleBackButton()
        }
    }


    inner class JsCallbackBridge : BrowserBaseBridge(), TentaJavascriptInterface.JSCallback {
        override fun getContext(): Context? {
            return this@BrowserFragment.context
        }

        override fun getCurrentTab(): Tab? {
            return tab
        }

    }

    inner class ContextMenuBridge : TentaWebView.TentaContextMenuListener {
        override fun onContextItemClicked(item: MenuItem?, result: XWalkHitTestResult?) {
            if (item != null && result != null) {
                // Posted to the main looper, so the runnable runs on the UI thread 100 ms later,
                // whichever thread delivered the click. Clicks with a null item or hit result are
                // ignored.
                Handler(Looper.getMainLooper()).postDelayed(
                    ContextItemRunnable(this@BrowserFragment, item, result),
                    100L
                )
            }
        }
    }

    inner class SystemUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {
        @SuppressLint("NewApi", "WrongConstant")
        override fun onSystemUiVisibilityChange(visibility: Int) {
            // Both bits of 6 must be set to skip the post. Visibility 4 gives 4 and 6 = 4, which
            // is not 6, so the runnable is posted after 2000 ms.
            if (visibility and 6 != 6) // 6 (hide navigation menu and status bar)
                Handler(Looper.getMainLooper()).postDelayed(ViewActionRunnable(this@BrowserFragment, 1), 2000L)
        }
    }

    inner class VideoCheckerListener : VideoChecker.Listener {
        override fun onVideoCheckerInitialized() {
            // Throws if no tab is set when the checker finishes initializing.
            updateVideoDownloaderState(tab!!.url)
        }
    }

    @get:ExperimentalFoundationApi
    @get:ExperimentalMaterialApi
    @get:ExperimentalComposeUiApi
    val screen = TrackedScreen.BrowserTab


    private fun canGoForward(): Boolean {
            // Same rule as canGoBack(): not ready, no history, or browsing not permitted all give
            // false.
            val ret = if (isXWalkReady) {
                val wh : XWalkNavigationHistory? = web?.navigationHistory
                if (wh != null && wh.canGoForward()) browserConnection.isBrowsingPermitted() else false
            } else false
            return ret
        }


    private fun canGoBack(): Boolean {
        val wh : XWalkNavigationHistory? = web?.navigationHistory
        return if (wh == null) false else {
            // Back also needs the XWalk view ready and browsing permitted by the connection; any
            // of these failing gives false.
            var ret : Boolean = isXWalkReady && wh.canGoBack() && browserConnection.isBrowsingPermitted()
            if (ret) {
                // Only reached when canGoBack() is true, so currentIndex is at least 1 and the
                // index is valid. Back is refused when the previous entry is about:blank.
                val urlV = wh.getItemAt(wh.currentIndex - 1).url
                ret = !urlV.contains("about:blank")
            }
            ret
        }
    }
}
