package com.torbelix.android.fragments.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.components.BadgedImageButton
import com.torbelix.android.logic.TentaAttendant
import com.torbelix.android.logic.browser.SimpleStatusbar
import com.torbelix.android.logic.browser.TentaWebView
import com.torbelix.android.logic.system.ShortcutUtils
import com.torbelix.android.repo.main.models.TabLite
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.utils.ActivityUtils
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.utils.UrlCombo.UrlComboType.EMPTY
import com.torbelix.android.utils.UrlCombo.UrlComboType.INTENT
import com.torbelix.android.utils.UrlCombo.UrlComboType.OTHER
import com.torbelix.android.utils.UrlCombo.UrlComboType.SEARCH_TERM
import com.torbelix.android.utils.UrlCombo.UrlComboType.URL
import com.torbelix.android.vault.videodownloader.VideoChecker
import com.torbelix.android.vpn.Location
import com.torbelix.xwalk.refactor.XWalkHitTestResult
import ui.settings.ContextItemRunnable
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.chromium.base.Callback
import org.chromium.base.ThreadUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Fragment that renders the browser tabs and acts as main app logics worker
 *
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
@ExperimentalPagerApi
class BrowserFragment : Hilt_BrowserFragment() {

    private var statesRestored = false
    private var nativeRestoreRunning = false
    private var shouldReloadForSetupChange = false

    private var isLoading = false

    private var bookmarkId = 0L

    @Synchronized
    private fun load(target: String?, caller: String?) {
        // check stuff before processing
        if (target == null || tab == null || browserContent == null) {
            return
        }

        // eat whitespace
        var start = 0
        // Trims every char with code 32 or less from both ends: first start moves to the first
        // visible char, then end moves back to the last one. For example, "  abc \n" gives "abc",
        // and an all-whitespace target gives an empty address.
        var end = target.length - 1
        var inWS = false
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
        when (combo.type) {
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
                    // Form-encodes the text for the search engine, so "a b" becomes "a+b".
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

            URL -> {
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
            // An empty address loads just the scheme.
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
        // Checked after the address bar update, so the typed address shows even when nothing can
        // load yet.
        if (!mayLoad()) {
            return
        }
        // Marks the tab active before any restore or load begins.
        metaFsManager.cacheHelper.setActiveTab(tab!!.zoneId, tab!!.id)
        // restore previous (saved) webView state if needed
        if (!statesRestored) {
            run {
                // Set before the restore call, so the saved state is restored only once for this
                // fragment; later loads go straight to onRestoreReturned.
                statesRestored = true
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
            // While the native restore is still running, further loads are dropped;
            // RestoreCallback finishes with the address it was created with.
            if (!nativeRestoreRunning) {
                // continuing load process
                onRestoreReturned(0, fullAddress, false)
            }
        }
    }

    private fun loadIfNeeded(address: String, caller: String?): Boolean {
        if (web == null || tab == null) {
            return false
        }

        // A blank tab counts as having no address, so it always loads.
        val currentWebViewAddress = if (tab!!.isBlank) null else tab!!.url
        // The same address is skipped unless a load is in progress, in which case it is loaded
        // again.
        if (currentWebViewAddress != null && currentWebViewAddress == address && !isLoading) {
            return false
        }
        load(address, "[passed ifNeeded] $caller")
        return true
    }

    private fun mayLoad(): Boolean {
        val mayLoad = browserConnection.hasHostResolver()
                && isXWalkResumed()
                && browserConnection.isConnected()
        return mayLoad
    }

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

    fun onBookmarkIdChanged(id: Long) {
        bookmarkId = id
    }

    private fun onBrowserConnectionChanged() {
        helper.showStatus(networkStatusbar!!, zone)
        // Permission is updated before the reload below, which also goes through mayLoad.
        updateBrowsingPermitted()

        val isConnected = browserConnection.isConnected()
        if (tab != null && !tab!!.isBlank && isConnected) {
            loadIfNeeded(tab!!.url, "onBrowserConnectionChanged")
            return
        }
    }

    private var location: Location? = null
    fun onLocationChanged(newLocation: Location?) {
        // A null location is ignored and the last known one is kept.
        location = newLocation ?: return
    }

    private fun onRestoreReturned(restoreResult: Int, address: String, restoreCalled: Boolean) {
        // RestoreCallback must deliver its result on the UI thread, or this assertion fails.
        ThreadUtils.assertOnUiThread()
        nativeRestoreRunning = false
        if (web == null) return

        // A normal load happens only when no restore ran or the restore returned non-zero; a
        // result of 0 keeps the restored page.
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

    fun onTabChanged(tab: TabModel?) {
        tab ?: run {
            showHome()
            return
        }

        // wait until url is set ...
        if (StringUtils.isBlank(tab.url)) {
            // Needs a looper on the calling thread. The tab is checked twice, after 150 ms and
            // then 250 ms more, and home is shown only if this.tab still has no URL.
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

        // Worked out before this.tab is assigned, so the first tab after creation counts as
        // initial.
        val initial = this.tab == null
        setupForTab(TabLite(tab.id, tab.zoneId, tab.url), initial)
        this.tab = tab

        // Reads as initial || (web != null && !isXWalkResumed()).
        if (initial || web != null && !isXWalkResumed()) {
            doResume()
            ShortcutUtils.reportShortcutUsed(context, zoneId, tab.url)
        }
    }

    fun onZoneChangedCallback(zone: ZoneModel?) {
        (zone ?: return onZoneChanged(zone)).let { z ->
            this.zone
                ?.takeIf { it.locationId == z.locationId }
                ?: vpnCenterViewModel.loadLocation(z.locationId).let { flow ->
                    val owner = viewLifecycleOwner
                    // A location flow is collected only when there is no current zone or its
                    // locationId differs. Collection stops with the view lifecycle.
                    owner.lifecycleScope.launch {
                        flow.flowWithLifecycle(owner.lifecycle).collect { onLocationChanged(it) }
                    }
                }

            updateSpcBadge(z)
            addressBar.editor?.setZoneId(z.id)
            bottomBar.findViewByMenuId<BadgedImageButton>(R.id.nav_tabs)?.setBadgeText(z.tabCount.toString())

            // Runs after the badges and address bar have been updated for the new zone.
            onZoneChanged(zone)
        }
    }

    /**
     * Create new tab on the current zone to open a provided [url]
     *
     * @param [url] to open
     */
    private fun openInNewTab(url: String) {
        val flow = zoneViewModel.createTab(zoneId, url)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Waits until the view is at least started, then takes only the first tab emitted.
            val newTab = flow.flowWithLifecycle(owner.lifecycle).first()
            onTabChanged(newTab)
            loadIfNeeded(url, "openInNewTab")
        }
    }

    private fun refreshWebView() {
        if (web == null) return
        if (mayLoad()) {
            web!!.reload(1)
        }
    }

    private fun refreshWebViewOnUserAgentChange() {
        if (web == null) return
        if (mayLoad()) {
            web!!.reload(3)
        }
    }

    fun reloadForSetupChange() {
        // Cleared even when there is no web view, so a pending setup reload is dropped.
        shouldReloadForSetupChange = false
        if (web == null) return

        // clear tab's whitelist cache
        browserTabViewModel!!.clearWhitelistCache(tabId)

        // and reload only if current url is not blank
        if (!StringUtils.isBlank(web!!.url)) {
            web!!.reload(1)
        }
    }

    private fun restoreWebViewState() {
        // get tab view-state
        browserTabViewModel!!.getViewState(tabId).let { sparseArray ->
            /* Check for null state (for newly created tabs this can happen) */
            if (sparseArray != null) {
                web!!.restoreState(sparseArray)
            }
        }
    }

    inner class ContextMenuBridge : TentaWebView.TentaContextMenuListener {

        override fun onContextItemClicked(item: MenuItem?, result: XWalkHitTestResult?) {
            if (item == null || result == null) return
            // Runs on the main looper 100 ms later rather than inside the click callback.
            Handler(Looper.getMainLooper())
                .postDelayed(ContextItemRunnable(this@BrowserFragment, item, result), 100)
        }
    }

    inner class VideoCheckerListener : VideoChecker.Listener {
        override fun onVideoCheckerInitialized() {
            updateVideoDownloaderState(tab!!.url)
        }
    }

    /** Holder of network status bar **/
    var networkStatusbar: SimpleStatusbar? = null
        private set

    /** Callback to handle the web view's restore results */
    inner class RestoreCallback(val address: String) : Callback<Int> {
        override fun onResult(res: Int?) {
            onRestoreReturned(res!!, address, true)
        }
    }
}
