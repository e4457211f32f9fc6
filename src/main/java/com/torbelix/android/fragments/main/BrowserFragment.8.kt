package com.torbelix.android.fragments.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.adblock.AdBlockManager
import com.torbelix.android.components.TriMotionLayout
import com.torbelix.android.components.overlays.FindInPageBar
import com.torbelix.android.components.overlays.OverlayContainer
import com.torbelix.android.feature.ZoneCacheManager
import com.torbelix.android.fragments.main.browser.TentaJavascriptInterface
import com.torbelix.android.logic.browser.BrowserDownloadListener
import com.torbelix.android.logic.browser.TentaResourceClient
import com.torbelix.android.logic.browser.TentaUIClient
import com.torbelix.android.logic.browser.TentaWebView
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.metafs.util.SaveBitmapTask
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.props.PrefPropsViewModel
import com.torbelix.android.utils.ContentPitcher
import com.torbelix.android.vault.MediaVaultManager
import com.torbelix.android.vault.videodownloader.VideoChecker
import com.torbelix.android.webshield.WebShieldManager
import com.torbelix.xwalk.refactor.XWalkCookieManager
import com.torbelix.xwalk.refactor.XWalkGetBitmapCallback
import com.torbelix.xwalk.refactor.XWalkHitTestResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.chromium.base.Callback

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
@ExperimentalPagerApi
class BrowserFragment : MainContentFragment() {

    /**
     * One cookie manager is shared by every BrowserFragment, so cookie settings changed here apply
     * to all instances.
     */
    companion object {

        /**
         * Static CookieManager
         */
        private val cookieManager: XWalkCookieManager = XWalkCookieManager()

        /**
         * The zone id, tab id and progress travel in the arguments bundle, so they are restored
         * along with the fragment.
         */
        fun createInstance(forZoneId: Long, forTabId: Long, progress: Float): BrowserFragment {
            L.createInstance.d { "browser($forTabId, $progress)" }
            val args = Bundle()
            args.putLong(KEY_ZONEID, forZoneId)
            args.putLong(KEY_TABID, forTabId)
            args.putFloat(KEY_PROGRESS, progress)
            val newInstance = BrowserFragment()
            newInstance.arguments = args
            return newInstance
        }
    }

    @Inject
    lateinit var adBlockManager: AdBlockManager

    private var capturing: Boolean = false

    private var findInPageBar: FindInPageBar? = null
    private var findInPageBarContainer: OverlayContainer? = null

    // Full Screen Mode state
    @JvmField
    var fullScreenMode: Boolean = false

    @Inject
    lateinit var mediaVaultManager: MediaVaultManager

    private var prefPropsViewModel: PrefPropsViewModel? = null

    @Inject
    lateinit var webShieldManager: WebShieldManager

    private val systemUIHandler = SystemUiVisibilityListener()
    private val findInPageHandler = FindInPageListener()
    private val contextMenuHandler = ContextMenuBridge()
    private val resourceClientBridge = ResourceClientBridge()
    private val uiClientBridge = UIClientBridge()
    private val pluginHandler = BrowserPluginHandler()
    private val mJSInterface = TentaJavascriptInterface(JsCallbackBridge())
    private val browserBridge = TabBridge()
    private val browserDownloader = BrowserDownloader()

    //region XWalk
    inner class TabshotCallback(val tab: TabModel) : XWalkGetBitmapCallback() {
        // The capturing flag is cleared before the result is checked, so a failed capture does not
        // block the next one.
        override fun onFinishGetBitmap(bitmap: Bitmap?, i: Int) {
            L.tabsProvider.d { "onFinishGetBitmap(capturing: $capturing)" }
            capturing = false
            // A capture counts as usable only when the status is 0 and the bitmap is non-empty.
            // Anything else is logged and dropped.
            if (i == 0 && bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                try {
                    val task = SaveBitmapTask.forTabshot(requireContext(), tab, {
                        L.tabsProvider.d { "tabshot saved for $tab from $bitmap" }
                    }, bitmap)
                    // The save runs right here in the callback. Any failure, including
                    // requireContext() on a detached fragment, is logged and swallowed.
                    task.run()
                } catch (e: Exception) {
                    L.tabsProvider.e { "Exception saving tabshot!" }
                }
            } else {
                L.tabsProvider.e { "Finished with no bitmap!" }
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
         * The restore result must be a Number. It is reduced to an Int before being forwarded with
         * the address.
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

        override fun onFindInPageQueryChanged(query: String?) {
            web?.let {
                // Find calls are skipped while there is no web view or XWalk is not ready. The
                // query is then silently ignored.
                if (isXWalkReady()) {
                    it.findAllAsync(query)
                }
            }
        }

        override fun onFindInPageNextMatchClicked(forward: Boolean) {
            web?.let {
                if (isXWalkReady()) {
                    it.findNext(forward)
                }
            }
        }

        fun showFindInPageBar() {
            // This only runs when the bar is hidden, so reopening it does not restart the search.
            // Pinning the transition to expanded → expanded keeps the app bar from collapsing
            // under the bar.
            if (findInPageBarContainer!!.visibility != View.VISIBLE) {
                browserContent!!.setTransition(R.id.appbar_expanded, R.id.appbar_expanded)
                findInPageBarContainer!!.visibility = View.VISIBLE
                findInPageBar!!.initFind()
            }
        }

        fun hideFindInPageBar() {
            // Hiding always happens, even if XWalk is not ready. Only clearing the matches depends
            // on it.
            findInPageBarContainer!!.visibility = View.INVISIBLE
            web?.let {
                if (isXWalkReady()) {
                    it.clearMatches()
                }
            }
            // This restores the normal collapsing transition that showFindInPageBar pinned.
            browserContent!!.setTransition(R.id.appbar_expanded, R.id.appbar_collapsed)
        }
    }

    inner class ContextMenuBridge : TentaWebView.TentaContextMenuListener {
        override fun onContextItemClicked(item: MenuItem?, result: XWalkHitTestResult?) {
            if (item != null && result != null) {
                // The chosen action runs on the main thread 100 ms after the click rather than
                // inside the menu callback. Every branch assumes the hit result carries a non-null
                // extra.
                Handler(Looper.getMainLooper()).postDelayed({
                    onContextItemClickedLogger(item)
                    when (item.itemId) {
                        R.id.menuctx_open_link -> {
                            // Opening a link and viewing an image both open the extra in a new tab
                            // via the same navigation.
                            findNavController().navigateSafe(
                                    MainFragmentDirections.actionGlobalHomeToMain(
                                            homeX = ui.measuredWidth.toFloat(),
                                            url = result.extra!!,
                                            new = true
                                    )
                            )
                        }
                        R.id.menuctx_save_link -> {
                            // The download carries the cookies stored for the link's URL, with the
                            // current tab's URL as referrer.
                            mediaVaultManager.download(
                                    context = ui.context,
                                    url = result.extra!!,
                                    zoneId = zone!!.id,
                                    cook = cookieManager.getCookie(result.extra!!),
                                    refer = tab!!.url
                            )
                        }
                        R.id.menuctx_copy_link -> {
                            context?.copyToClipboard(result.extra!!)
                        }
                        R.id.menuctx_download_image -> download(result.extra!!)
                        R.id.menuctx_share_link -> {
                            context?.shareUrl(result.extra!!)
                        }
                        R.id.menuctx_view_image -> {
                            findNavController().navigateSafe(
                                    MainFragmentDirections.actionGlobalHomeToMain(
                                            homeX = ui.measuredWidth.toFloat(),
                                            url = result.extra!!,
                                            new = true
                                    )
                            )
                        }
                        R.id.menuctx_mail_link -> {
                            emailUrl(result.extra!!)
                        }
                        R.id.menuctx_dial_link -> {
                            dialUrl(result.extra!!)
                        }
                        R.id.menuctx_sms_link -> {
                            smsUrl(result.extra!!)
                        }
                        else -> undefined("menuctx", item.title)
                    }
                }, 100L)
            }
        }
    }

    /**
     * Downloaded listener bridges.
     */
    inner class TabBridge : BrowserBaseBridge(), BrowserDownloadListener.BrowserBridge {
        /**
         * This throws if the fragment has no tab.
         */
        override fun getTab(): TabModel {
            return this@BrowserFragment.tab!!
        }
    }

    inner class BrowserDownloader : BrowserDownloadListener.BrowserDownloadService {
        override fun download(url: String, fileName: String) {
            // A blank URL or a missing tab is only logged. The zone is still assumed non-null once
            // a tab exists.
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
                L.browser.e { "download($url) called on a web client that has no tab or zone!" }
            }
        }
    }

    /**
     * Tenta Video Downloader Service Listener
     *
     * see [VideoChecker.Listener.onVideoCheckerInitialized]
     */
    inner class VideoCheckerListener : VideoChecker.Listener {
        override fun onVideoCheckerInitialized() {
            updateVideoDownloaderState(url = tab!!.url)
        }
    }

    /**
     * The JSInterface callbacks listener
     */
    inner class JsCallbackBridge : BrowserBaseBridge(), TentaJavascriptInterface.JSCallback {
        override fun getCurrentTab(): Tab? {
            return this@BrowserFragment.tab
        }

        override fun getContext(): Context? {
            return this@BrowserFragment.context
        }
    }
    //endregion

    //region Lifecycle
    @SuppressLint("SetJavaScriptEnabled")
    override fun resumeBrowserXWalkReady(changingConfig: Boolean) {
        L.resume.d { "resuming $web" }
        // A web view is created only when none exists. If creation fails, the home screen is shown
        // and no client or settings are applied.
        if (web == null && !createWebView()) {
            showHome()
            return
        }

        // setup context menu
        web!!.setContextMenuListener(contextMenuHandler)

        // setup findInPage on resume.
        web!!.setFindListener(findInPageBar!!.xWalkFindListener)
        // The clients, listeners and settings below are installed before loadIfNeeded, so the
        // first load of the tab already uses them.
        val currentUIClient = TentaUIClient(web, uiClientBridge)
        web!!.setUIClient(currentUIClient)
        val resource = TentaResourceClient(resourceClientBridge, pluginHandler)
        web!!.setResourceClient(resource)
        web!!.setDownloadListener(BrowserDownloadListener(requireContext(), browserBridge, browserDownloader))
        // The interface is reachable from page JavaScript under the name "tentaBridge".
        web!!.addJavascriptInterface(mJSInterface, "tentaBridge")

        web!!.settings.javaScriptEnabled = true

        web!!.toggle(true)

        // The user agent is chosen from the tab before any load, so the first request already uses
        // the desktop or mobile agent.
        setupWebViewUserAgent(tab!!.isDesktopUserAgent)
        updateBrowsingPermitted()

        web!!.settings.cacheMode = 1
        web!!.settings.domStorageEnabled = true
        web!!.settings.allowUniversalAccessFromFileURLs = false
        web!!.settings.javaScriptCanOpenWindowsAutomatically = true
        web!!.settings.acceptThirdPartyCookies = true
        // This acts on the shared cookie manager, so acceptance is switched on for every instance.
        cookieManager.setAcceptCookie(true)

        // hook cookie helper on this zone
        metaFsManager.cookieHelper.setZone(tab!!.zoneId)

        // setup caching mechanism
        metaFsManager.cacheHelper.enableCache(
                ZoneCacheManager.available && prefPropsViewModel!!.getBool(ZoneCacheManager.ZONE_USE_CACHE.format(tab!!.zoneId), RC.USE_CACHE.getBoolean())!!
        )

        // on resume: load the tab url if needed
        val dataSet = loadIfNeeded(c = tab!!.url, d = "resumeBrowserXWalkReady")

        // nothing was loaded: refresh the security and video downloader state
        L.resume.d { "need load if needed? $dataSet" }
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
            // fullScreenMode is kept on the fragment, so full screen is reapplied each time the
            // browser resumes.
            toggleFullScreenMode(true)
        }
    }
    //endregion

    //region UI
    @SuppressLint("ClickableViewAccessibility")
    override fun setupAddressBar(content: TriMotionLayout) {
        super.setupAddressBar(content)
        // This adds the autocomplete variant of the expanded app bar as an extra motion state.
        content.setExtraState(R.id.appbar_expanded_autocomplete)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        // The system UI visibility listener is attached to browserContent, which must already
        // exist after super.setupViews.
        browserContent!!.setOnSystemUiVisibilityChangeListener(systemUIHandler)
        findInPageBar!!.setFindInPageBarListener(findInPageHandler)

        // Setup buttons
        updateNavigationButtons()

        ContentPitcher(browserContent!!, 10).pitch()
    }

    override fun showSpc() {
        // The shield screen is shown only for remote zones. For other zones the call does nothing,
        // not even the default behaviour.
        if (zone == null || !zone!!.isRemote) {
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
            L.shc.e { "showSpc() failed: $e" }
            // fall back to the default behaviour on navigation problems
            super.showSpc()
        }
    }
    //endregion

    //region WebView

    override fun showingBrowser() {
        // we need the XWalk to be initialized
        if (!isXWalkReady()) {
            // When XWalk is not ready, nothing is created here.
            L.showing.d { "halt showing browser, xwalk not ready! tab: $tab" }
            return
        }

        // register the new webview
        if (!createWebView()) {
            // If the web view cannot be created, the user is sent to the home screen instead of an
            // empty browser.
            showHome()
        }
    }

    /**
     * Nothing is released when the browser is hidden.
     */
    override fun hidingBrowser() {}
    //endregion

}
