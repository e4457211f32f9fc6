package com.torbelix.android.fragments.main

import android.content.Context
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Toast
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.camera.ViewActionRunnable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.components.overlays.OverlayContainer
import com.torbelix.android.fragments.main.browser.TentaJavascriptInterface
import com.torbelix.android.logic.browser.TentaResourceClient
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.TabLite
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.vault.utils.ShareUtil
import com.torbelix.android.vault.videodownloader.VideoChecker
import com.torbelix.xwalk.refactor.XWalkCookieManager
import com.torbelix.xwalk.refactor.XWalkSavePasswordMessageDelegate
import com.torbelix.xwalk.refactor.XWalkTouchToFillComponent
import com.torbelix.xwalk.refactor.XWalkTouchToFillCredential
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import strings.StringChecks

@ExperimentalPagerApi
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@AndroidEntryPoint
class BrowserFragment : Hilt_BrowserFragment() {

  var isLoading = false

  private var findInPageBarContainer: OverlayContainer? = null

  private var capturing = false
  @JvmField
  var fullScreenMode = false
  private var mSystemUiVisibility = 0

  /**
   * Context and tab are read from the fragment on each call, so they return null once it is
   * detached or has no tab.
   */
  inner class JavascriptCallback : BrowserDialogSupplierImpl(), TentaJavascriptInterface.JSCallback {
    override fun getContext(): Context? = this@BrowserFragment.context

    override fun getCurrentTab(): Tab? = this@BrowserFragment.tab
  }

  inner class SystemUiVisibilityListener :
    View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
      // Both the fullscreen and hide-navigation bits must be set. If either one is cleared, for
      // example because the user revealed the bars, a ViewActionRunnable with code 1 is posted to
      // run after 2000 ms.
      if (visibility and (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) {
        Handler(Looper.getMainLooper())
          .postDelayed(ViewActionRunnable(this@BrowserFragment, 1), 2000)
      }
    }
  }


  private fun saveWebViewState() {
    {"saving web state for $web"}
    if (web != null) {
      val bundle = Bundle()
      // The state is kept per tabId, so it can be found when that tab is set up again.
      web!!.saveState(bundle)
      browserTabViewModel!!.saveViewState(bundle, tabId)
    }
  }

  private fun setColorFilter(drawable: Drawable, @ColorInt color: Int) {
    // BlendModeColorFilter needs API 29. Older versions use the PorterDuff overload. SRC_IN tints
    // the opaque pixels and keeps the drawable's alpha.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
      drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
  }

  private fun setupForTab(newTab: TabLite?, clean: Boolean) {
    if (newTab == null) {
      { "no tab to set up, showing home" }
      showHome()
      return
    }
    // Work is done only for a clean setup, a missing web view, a non-resumed XWalk view, or a
    // different tab.
    if (clean || web == null || !isXWalkResumed || newTab != tab) {
      val changed =
        (if (tab == null) -1L else tab!!.id) != newTab.id || newTab.isBlank || tab!!.isBlank || newTab.url != tab!!.url
      { "$tab => $newTab ${if (changed) "changed" else "not changed"}" }
      // isLoading is only ever set to true here, never cleared.
      if (changed) {
        isLoading = true
      }
    }
  }

  private fun setupWebViewUserAgent(desktopUserAgent: Boolean) {
    val activity = activity
    if (isXWalkReady && activity != null) {
      val xws = web!!.settings
      if (desktopUserAgent) {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        // The initial scale is a percentage that fits a 980 px desktop layout to the screen width.
        // For example, a screen 1080 px wide gives 1080 * 100 / 980 ≈ 110.2.
        xws.setInitialPageScale(metrics.widthPixels.toFloat() * 100 / 980)
      } else {
        // Mobile mode still sets a value, so a scale left over from desktop mode does not carry
        // over.
        xws.setInitialPageScale(0f)
      }
      // Both client hints and the user agent take the mobile flag, which is the inverse of
      // desktopUserAgent.
      TentaResourceClient.setClientHints(!desktopUserAgent)
      xws.setUserAgentString(TentaResourceClient.getUserAgent(!desktopUserAgent))
    } else {
      { "web view not ready for user agent setup" }
    }
  }

  private fun shareLink(shareTitle: String?, shareUrl: String?, vararg imageContent: Boolean) {
    var title   : String? = shareTitle
    var  url : String? = shareUrl

    val isDataUrl = url != null && URLUtil.isDataUrl(url) && DATA_URL_PATTERN.matcher(url)
      .find()
    // The first vararg flag marks image content. Data URLs take the decode branch even when
    // flagged, so they are never downloaded.
    val isImage = imageContent.isNotEmpty() && imageContent[0] && !isDataUrl

    // Use the current tab's link
    if (url == null) {
      // Without an explicit URL, image shares are dropped. Text shares fall back to the current
      // tab's title and URL, and nothing is shared for a missing or blank tab.
      if (isImage) return
      if ((tab == null) || tab!!.isBlank) return
      title  = tab!!.title
      url = tab!!.url
    }

    // Share it
    val activity = activity
    if (activity == null) {
      { "no activity to share from" }
      return
    }
    if (isImage) {
      val fileToShare = File(ShareUtil.getShareDir(activity), getFileName(url, true))
      // Deleting the old copy first means the exists() check in the callback reflects only this
      // download.
      if (fileToShare.exists()) fileToShare.delete()
      { "downloading $url to ${fileToShare.path}" }
      MetaFsService.with(activity, metaFsManager.vaultHelper).download(
        url, fileToShare.path,true, zone!!.id, cookieManager.getCookie(url), null
      ) { success ->
        val host = this@BrowserFragment.activity
        if (success && host != null && fileToShare.exists()) {
          val sharingIntent = Intent(Intent.ACTION_SEND)
          sharingIntent.type = "image/*"
          sharingIntent.putExtra(
            Intent.EXTRA_STREAM,
            ShareUtil.getSharedContentUri(host, fileToShare.name)
          )
          // The receiving app needs read permission to open the content URI.
          sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          sharingIntent.putExtra("Tenta.Internal.URLSharing", true)
          host.startActivity(
            Intent.createChooser(sharingIntent, getString(R.string.bm_share))
          )
        }
      }
    } else if (isDataUrl) {
      // This skips the 7 characters of "base64," itself. For example, "data:image/png;base64,AAAA"
      // leaves "AAAA", which is decoded with the DEFAULT flags (0).
      val encode = url.substring(url.indexOf("base64,") + 7)
      val decode = Base64.decode(encode, 0)
      var saved: Boolean
      val fileToShare = File(ShareUtil.getShareDir(activity), getFileName(url, true))
      // The file is shared only if any old copy was deleted and the write below succeeded. A
      // failed delete blocks sharing even when the write works.
      saved = if (fileToShare.exists()) fileToShare.delete() else true
      try {
        val outStream = FileOutputStream(fileToShare.path)
        outStream.write(decode)
        outStream.flush()
        outStream.close()
      } catch (e: Exception) {
        { "failed to write shared image" }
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
      val sharingIntent = Intent(Intent.ACTION_SEND)
      sharingIntent.type = "text/plain"
      sharingIntent
        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject, title))
      sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
      sharingIntent.putExtra("Tenta.Internal.URLSharing", true)
      startActivity(Intent.createChooser(sharingIntent, getString(R.string.bm_share)))
    }
  }

  private fun shouldReload(address: String?): Boolean {
    val webViewUrl: String? = web?.navigationHistory?.currentItem?.url
    // A reload applies only when the current history entry has a non-blank URL equal to the
    // address. A null address, history or entry gives false.
    val result = webViewUrl != null && !StringChecks.isBlank(webViewUrl)
            && TextUtils.equals(address, webViewUrl)
    { "should reload: $result" }

    return result
  }

  // Composable Utility Method to display the touch-to-fill credential dialog
  private fun showChooseAccountDialog(
    credentials: List<XWalkTouchToFillCredential>,
    delegate: XWalkTouchToFillComponent.Delegate,
  ) {
    // This reuses the same ComposeView as showPmOptionDialog, so each call replaces whatever that
    // view showed before.
    val composeView = content!!.findViewById<View>(R.id.browser_compose_view) as ComposeView
    composeView.setContent {
      val pmBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Expanded,
        confirmStateChange = { it != ModalBottomSheetValue.HalfExpanded }
      )
      // While the sheet shows, the app bar stays hidden and the view model records that the modal
      // is open.
      if (pmBottomSheetState.isVisible) {
        toggleAppBar(false, false)
        browserStateVM.setShowPmModal(true)
      }
      val coroutineScope = rememberCoroutineScope()
      val loadShowPmModalStateFlow = browserStateVM.loadShowPmModalStateFlow
      if (loadShowPmModalStateFlow != null) {
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
          // The flag is collected only while the view is at least STARTED. A false value hides the
          // sheet.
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
                  for (credential in credentials) {
                    Card(
                      backgroundColor = Color.Transparent,
                      modifier = Modifier
                        .testTag("AccountItemTag")
                        .height(74.dp)
                        .fillMaxWidth()
                        .clickable {
                          // The hide animation runs asynchronously, and the credential is filled
                          // without waiting for it.
                          coroutineScope.launch {
                            pmBottomSheetState.hide()
                          }
                          delegate.fillCredential(credential)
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

  private fun showHome() {
    if (capturing || isDetached || contentSwitcher != null) {
      getNavController()
        ?.currentBackStackEntry
        ?.savedStateHandle
        ?.remove<Boolean>("focus_address_bar")
      contentSwitcher!!.switchTo(zoneId, 0)
    }
  }

  // Composable Utility Method to display a dialog for the password manager save password
  // request with positive and negative actions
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
              // The tracking callback runs before the delegate is told to skip saving.
              TextButton(
                shape = RectangleShape,
                onClick = {
                  uiTrackingNegaticeClick()
                  delegate.react(XWalkSavePasswordMessageDelegate.SAVE_PASSWORD_NOPE)
                },
              ) {
                Text(
                  text = stringResource(R.string.pm_remove_account_dialog_negative_cta),
                  style = MaterialTheme.typography.body2.copy(color = Color.Red),
                  modifier = Modifier.testTag("DeleteAccountDialogNegativeCTATestTag")
                )
              }
              Spacer(modifier = Modifier.width(16.dp))
              // The tracking callback runs before the delegate is told to save the password.
              TextButton(
                shape = RectangleShape,
                onClick = {
                  uiTrackingPositiveClick()
                  delegate.react(XWalkSavePasswordMessageDelegate.SAVE_PASSWORD_SURE)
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

  fun toggleDecor(on: Boolean) {
    val activity = activity ?: return
    if (on) {
      // With IMMERSIVE set, the bars stay hidden until the user swipes them in, which clears the
      // flags checked in SystemUiVisibilityListener.
      activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
              or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              or View.SYSTEM_UI_FLAG_FULLSCREEN)
      // The screen is kept on only while in fullscreen. The same three flags are cleared on exit
      // so none of them linger.
      activity.window
        .addFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    } else {
      // This restores whatever value mSystemUiVisibility holds rather than clearing the flags.
      activity.window.decorView.systemUiVisibility = mSystemUiVisibility
      activity.window
        .clearFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }
  }

  private fun toggleFullScreenMode(fullScreenMode: Boolean) {
    this.fullScreenMode = fullScreenMode
    if (fullScreenMode) {
      // The app bar is hidden before the decor change.
      toggleAppBar(false, false)
      toggleDecor(on = true)
    } else {
      toggleDecor(on = false)
    }
    // The posted block runs after the pending layout pass. The toast and hiding the find-in-page
    // bar happen only when entering fullscreen.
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

  private fun toggleUserAgent() {
    if (this.tab == null) {
      return
    }
    val desktopUserAgent = !this.tab!!.isDesktopUserAgent
    { "desktop user agent: $desktopUserAgent" }
    // The setting is stored for the tab before it is applied to the web view and the page is
    // refreshed.
    zoneViewModel.updateTabDesktopUserAgent(this.tab!!.id, desktopUserAgent)
    setupWebViewUserAgent(desktopUserAgent)
    refreshWebViewOnUserAgentChange()
  }

  private fun updateBrowsingPermitted() {
    if (web == null) return
    if (isXWalkReady) {
      val permitted = browserConnection.isBrowsingPermitted
      { "browsing permitted: $permitted" }
      // Navigation buttons are refreshed after the network state changes. Nothing happens until
      // XWalk is ready.
      web!!.setNetworkAvailable(permitted)
      updateNavigationButtons()
    }
  }

  private fun updateNavigationButtons() {
    val backButton = bottomBar.findViewByMenuId(R.id.menu_back)
    val forwardButton = bottomBar.findViewByMenuId(R.id.menu_forward)
    // A menu item missing from the bottom bar is skipped.
    if (backButton != null) backButton.isEnabled = canGoBack()
    if (forwardButton != null) forwardButton.isEnabled = canGoForward()
  }

  private fun updateSecurityStatus() {
    val secure = web != null && web!!.certificate != null
    { "secure connection: $secure" }
    // 1 marks a connection with a certificate. -1 covers both no web view and no certificate.
    addressBar.securityIndicator?.setState((if (secure) 1 else -1).toByte())
  }

  private fun updateVideoDownloaderState(url: String) {
    // The previous downloader manager is torn down before the new URL is checked for video.
    MimicManager.tearDownVideoDownloaderManager()
    addressBar.downloaderWidget?.setState(VideoChecker.hasVideo(url))
  }

  companion object {
    /**
     * These are shared by all instances. Reading either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cookieManager: XWalkCookieManager
    private lateinit var DATA_URL_PATTERN: Pattern
  }
}
