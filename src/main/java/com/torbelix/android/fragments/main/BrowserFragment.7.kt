package com.torbelix.android.fragments.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.analytics.IT
import com.torbelix.android.components.cm.PermCmHelper
import com.torbelix.android.components.overlays.FindInPageBar
import com.torbelix.android.logic.browser.BrowserConnection
import com.torbelix.android.logic.browser.SimpleStatusbar
import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vault.MediaVaultManager
import com.torbelix.android.vault.videodownloader.VideoChecker
import com.torbelix.xwalk.refactor.XWalkCookieManager
import com.torbelix.xwalk.refactor.XWalkNavigationHistory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.chromium.base.Callback

/**
 * Browser screen: handles menu clicks, navigation and permission results, saved state, and
 * pausing and resuming the web view.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
@AndroidEntryPoint
class BrowserFragment : Hilt_BrowserFragment() {
  private var callUploadFileOnResume = 0
  private var filesToUpload: List<String>? = null
  private var uploadFile: ValueCallback<Array<String>>? = null
  var networkStatusbar: SimpleStatusbar? = null
  @Inject lateinit var mediaVaultManager: MediaVaultManager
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
    if (requestCode == requestCodeDownloadPath) {
      // Result code 0 saves to the chosen path. Code 1 below hands the download to the media
      // vault. Other codes and a null bundle start nothing but are still consumed.
      if (resultCode == 0) {
        result?.let {
          val downloadPath = it.getString("result")
          downloadFilename = it.getString("filename")
          // These fields must already be set, either before the picker was opened or from saved
          // state, or the `!!` throws.
          downloadTo(
            downloadTitle!!, downloadUrl!!, downloadCookie, downloadFilename!!, downloadPath)
        }
      }
      if (resultCode == 1) {
        result?.let {
          val filename = it.getString("filename")
          val downloadPath = it.getString("downloadPath")
          val webCookie = cookieManager.getCookie(downloadUrl)
          // The web view's cookies for the URL are merged with the cookie captured for the
          // download.
          val merged = TentaUtils.mergeCookieStrings(webCookie, downloadCookie)
          mediaVaultManager.download(
            requireActivity(), downloadUrl!!, filename!!, downloadPath, zoneId, merged, tab!!.url)
        }
      }
      return true
    }
    if ("rc.cm.perm.camera2.camera.permission" == requestCode) {
      uiClientBridge.launchFileChooser()
      return true
    }
    if ("rc.browser.zone.dns" == requestCode) {
      // This is an OR, so once set it stays set until the reload runs. It is set for any result
      // code whenever a web view exists.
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

  override fun onPause() {
    with(privacyStatisticsViewModel!!) {
      persistAdBlockStats(zoneId)
      persistMalwareBlockedStatistic(zoneId)
      forceUpdateDomainCount()
    }
    // The write only happens when the card is showing.
    with(notifiableViewModel) { if (showCmCard) showCmCard = false }
    super.onPause()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == PermCmHelper.REQ_CODE_PERMISSION_CAMERA) {
      // Only a single granted result counts as granted. An empty array, as from a cancelled
      // request, is treated as a denial and increases the denied count.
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
      // The file chooser opens whether or not the camera was granted.
      uiClientBridge.launchFileChooser()
    }
  }

  override fun onResume() {
    super.onResume()
    // doResume only runs when both a zone and a tab are set.
    if (zone != null && tab != null) doResume()
    if (shouldReloadForSetupChange) reloadForSetupChange()
    // A value of 1 delivers the chosen files, or null when none were chosen, to the pending
    // callback and drops to 0. A value of 2 only drops to 1, so delivery happens on the following
    // resume instead.
    when (callUploadFileOnResume) {
      1 -> {
        uploadFile!!.onReceiveValue(if (filesToUpload != null) filesToUpload!!.toTypedArray() else null)
        callUploadFileOnResume--
      }
      2 -> callUploadFileOnResume--
    }
    detectMalwareDialog()
  }

  override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    // The action is always consumed. If super does not handle it, the typed text is loaded.
    return if (super.onEditorAction(v, actionId, event)) true
    else {
      loadIfNeeded(v.text.toString(), "addressbar change")
      true
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Pending download details are saved so a result that arrives after the fragment is recreated
    // still has its inputs.
    outState.putString("browser.fragment.download.title", downloadTitle)
    outState.putString("browser.fragment.download.filename", downloadFilename)
    outState.putString("browser.fragment.download.url", downloadUrl)
    outState.putString("browser.fragment.download.cookie", downloadCookie)
    outState.putString("browser.fragment.download.requestCode", requestCodeDownloadPath)
    outState.putBoolean(
      "browser.fragment.findInPageBar.isShowing", findInPageBar != null && findInPageBar!!.isShowing)
  }

  override fun resumeBrowser(changingConfig: Boolean): Boolean {
    if (zone == null) return false
    if (tab == null) return false
    browserConnection.attach(browserConnectionObserver)
    helper.showStatus(networkStatusbar!!, zone)
    val address = tab!!.url
    addressBar.editor?.setAddress(address)
    // Verify address
    if (StringUtils.isBlank(address)) {
      showHome()
      return false
    }

    // While loading with a ready view, the progress bar is left as it is.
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

  override fun pauseBrowser(changingConfig: Boolean) {
    dismissSwitchTabSnack()
    MimicManager.tearDownVideoDownloaderManager()
    VideoChecker.removeListener(videoCheckHandler)

    // Teardown only runs on a resumed web view. A configuration change skips the capture and keeps
    // fullscreen.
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
      web!!.setContextMenuListener(null)
      web!!.setFindListener(null)
      web!!.setUIClient(null)
      web!!.setResourceClient(null)
      web!!.setDownloadListener(null)
      web!!.removeJavascriptInterface("tentaBridge")
    }
    browserConnection.detach(browserConnectionObserver)
    // This is reset after every pause, so clearing the flag beforehand only spares JavaScript for
    // this one pause.
    stopJavaScriptOnPause = true
  }

  inner class RestoreCallback(val address: String) : Callback<Any?> {
    override fun onResult(result: Any?) {
      // A null or non-numeric result throws here.
      val capResult = (result as Number).toInt()
      onRestoreReturned(capResult, address, true)
    }
  }

  var isLoading = false
  var shouldReloadForSetupChange = false
  var progressBar: ProgressBar? = null
  private var stopJavaScriptOnPause = true
  private var downloadTitle: String? = null
  private var downloadFilename: String? = null
  private var downloadUrl: String? = null
  private var downloadCookie: String? = null
  private var requestCodeDownloadPath: String? = null

  private var findInPageBar: FindInPageBar? = null
  val browserPermHelper = PermCmHelper.newInstance()
  private var privacyStatisticsViewModel: PrivacyStatisticsViewModel? = null
  private val videoCheckHandler = VideoCheckerListener()
  private val uiClientBridge = UIClientBridge()
  private val browserConnectionObserver: BrowserConnection.Listener =
    object : BrowserConnection.Listener {
      override fun onBrowserConnectionChanged() {
        this@BrowserFragment.onBrowserConnectionChanged()
      }
    }

  companion object {
    /**
     * This is shared by all instances and must be assigned before a vault download result arrives,
     * or reading it throws.
     */
    private lateinit var cookieManager: XWalkCookieManager

    /**
     * Ids go in the arguments bundle so they survive fragment recreation.
     */
    fun createInstance(forZoneId: Long, forTabId: Long, progress: Float): BrowserFragment {
      val fragment = BrowserFragment()
      val args = Bundle()
      args.putLong(MainContentFragment.KEY_ZONEID, forZoneId)
      args.putLong(MainContentFragment.KEY_TABID, forTabId)
      args.putFloat(MainContentFragment.KEY_PROGRESS, progress)
      fragment.arguments = args
      return fragment
    }
  }
}
