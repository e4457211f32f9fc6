package com.torbelix.android.fragments.main

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.ValueCallback
import android.widget.ProgressBar
import androidx.annotation.AnyRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torbelix.android.activities.modal.BrowserDialogFragment
import com.torbelix.android.analytics.IT
import com.torbelix.android.components.cm.CM
import com.torbelix.android.components.cm.PermCmHelper
import com.torbelix.android.components.overlays.FindInPageBar
import com.torbelix.android.logic.CommonDialogListener
import com.torbelix.android.logic.browser.BrowserDialogListener
import com.torbelix.android.logic.browser.BrowserDialogSupplier
import com.torbelix.android.logic.browser.BrowserDownloadListener
import com.torbelix.android.logic.browser.EFFAgent
import com.torbelix.android.logic.browser.TentaUIClient
import com.torbelix.android.logic.browser.TentaWebView
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.utils.LinkManager
import com.torbelix.xwalk.refactor.XWalkHitTestResult
import com.torbelix.xwalk.refactor.XWalkView
import dagger.hilt.android.AndroidEntryPoint
import ui.settings.ContextItemRunnable
import app.camera.ViewActionRunnable
import org.apache.commons.lang3.StringUtils

@AndroidEntryPoint
@ExperimentalPagerApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
class BrowserFragment : Hilt_BrowserFragment() {

	private val findInPageHandler: FindInPageListener = FindInPageListener()
	private var findInPageBar: FindInPageBar? = null
	internal var progressBar: ProgressBar? = null
	internal var isLoading = false
	private var stopJavaScriptOnPause = true
	private var bookmarkViewModel: BookmarkViewModel? = null
	private var privacyStatisticsViewModel: PrivacyStatisticsViewModel? = null
	private var bookmarkId: Long = 0

	/** the current uploaded file callback if any */
	private var uploadFile: ValueCallback<Array<String>>? = null

	/** the mime type */
	private var mimeType: String? = null

	internal val browserPermHelper = PermCmHelper.newInstance()

	/** Web (X)View notifies that a context menu item was clicked */
	inner class ContextMenuBridge : TentaWebView.TentaContextMenuListener {
		override fun onContextItemClicked(item: MenuItem?, result: XWalkHitTestResult?) {
			if (item != null && result != null) {
				// The item action runs 100 ms later on the main looper, not inside the menu
				// callback. A click with a null item or null hit result is dropped.
				Handler(Looper.getMainLooper()).postDelayed(ContextItemRunnable(this@BrowserFragment, item, result), 100L)
			}
		}
	}

	/**
	 * This is the bridge to all the UIClient's callback (functions) implementation
	 */
	inner class UIClientBridge : TentaUIClient.UIClientListener {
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

		override fun onPageFailed(view: XWalkView, url: String?) {
			// error_code is always recorded as 0 here. This reads zone with !!, so it needs a zone
			// to be set.
			analyticsManager.record(IT.BROWSER_HTTP_ERROR, null, mapOf("error_code" to 0,
					"dns" to zone!!.dnsId,
					"adblock_status" to if (zone!!.isAdBlock) "on" else "off",
					"location" to zone!!.locationId,
					"vpn_status" to if (zone!!.isVpnOn) "on" else "off",
					"vpn_connected" to browserConnection.isVpnConnected,
					"network_connected" to NetworkInfoVM.isConnected()))
			progressBar!!.visibility = View.GONE
		}

		override fun onResourceLoading(view: XWalkView, url: String?) {
		}

		override fun onPageStarted(view: XWalkView, url: String?, isMainFrame: Boolean, isErrorPage: Boolean, isDownload: Boolean) {
			if (isMainFrame && !isDownload && url != null && !url.isBlank()) {
				// A page in the app's own deeplink scheme closes this tab and is handed to the
				// navController. The return skips the counters and the progress bar setup.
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
					// This is null when no EFF agent is available.
					val check = eff?.upgrade(url) ?: null
					// The page is reloaded only when the upgrade gives a non-blank URL that
					// differs from the original. An identical result does not trigger another
					// load.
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
				// Progress starts at 10 rather than 0, so the bar shows a visible fill as soon as
				// a main-frame load begins.
				progressBar!!.progress = 10
				progressBar!!.visibility = View.VISIBLE
				// Matches are cleared only on a ready view with the find bar showing. The find
				// state is reset on every main-frame start.
				if (web != null && isXWalkReady) {
					if (findInPageBar!!.isShowing) web!!.clearMatches()
				}
				findInPageBar!!.resetFind(false)
			}
		}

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
			// No progress is shown while the browser connection is down.
			if (!browserConnection.isConnected) return
			// Progress is animated only while the bar is visible. Once a finish, failure or cancel
			// hides it, late progress events are ignored.
			if (progressBar!!.visibility != View.GONE) {
				val animation = ObjectAnimator.ofInt(progressBar, "progress", progress)
				animation.duration = 100
				animation.interpolator = DecelerateInterpolator()
				// At 100 the bar is hidden only after the 100 ms animation ends, so the fill can
				// reach the end first.
				if (progress == 100) animation.addListener(object : AnimatorListenerAdapter() {
					override fun onAnimationEnd(animation: Animator) {
						// progressBar is nullable, so this uses a safe call inside the delayed
						// callback.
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
			// The title is stored only for a bookmarked page, and blank titles are ignored.
			if (isBookmarked() && title != null && !title.isBlank()) bookmarkViewModel!!.setInitialTitle(bookmarkId, title)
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
			// This is cleared before the chooser or permission prompt opens, while the upload
			// callback is held in uploadFile.
			stopJavaScriptOnPause = false
			uploadFile = callback
			mimeType = if (acceptTypes != null) if (acceptTypes.isBlank()) "*/*" else acceptTypes else "*/*"
			// If the camera permission is granted, the chooser opens directly. After an earlier
			// denial, the CM intercept decides first and the chooser opens unless it returns true.
			// Otherwise the permission is requested.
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
	 * Download bridge giving access to the current tab
	 */
	inner class TabBridge : BrowserBaseBridge(), BrowserDownloadListener.BrowserBridge {

		/**
		 * @return the tab
		 */
		override fun getTab(): TabModel {
			// This throws if no tab is attached.
			return tab!!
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
			val fm = parentFragmentManager
			// Any existing "browserDialog" is removed in the same transaction that shows the new
			// one, so only one such dialog is attached.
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
		/**
		 * The pending site is read when the listener is constructed, so it is captured before
		 * processPendingSite runs on either choice.
		 */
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

	/**
	 * Schedules a delayed action on the fragment when the hide-navigation and fullscreen
	 * flags are not both set
	 *
	 */
	inner class SystemUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {
		override fun onSystemUiVisibilityChange(visibility: Int) {
			// 0b110 is SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) plus SYSTEM_UI_FLAG_FULLSCREEN (4). The
			// action is scheduled when either flag is cleared. For example, visibility 4 gives 4
			// != 6, so it posts, while visibility 6 does not.
			if ((visibility and 0b110) != 0b110)
				Handler(Looper.getMainLooper()).postDelayed(ViewActionRunnable(this@BrowserFragment, 1), 2000L)
		}
	}

	companion object {
		/**
		 * The zone, tab and progress travel in the fragment arguments under the
		 * MainContentFragment keys, so they are restored when the fragment is recreated.
		 */
		fun createInstance(forZoneId: Long, forTabId: Long, progress: Float): BrowserFragment {
			val fragment = BrowserFragment()
			val extras = Bundle()
			extras.putLong(MainContentFragment.KEY_ZONEID, forZoneId)
			extras.putLong(MainContentFragment.KEY_TABID, forTabId)
			extras.putFloat(MainContentFragment.KEY_PROGRESS, progress)
			fragment.arguments = extras
			return fragment
		}
	}

}
