package com.torbelix.android.logic.browser

import android.graphics.Bitmap
import android.webkit.ValueCallback
import com.torbelix.xwalk.refactor.XWalkView

/**
 * Specifies methods that are notified of events and states on the [XWalkView] instances that are
 * used for the browser functionality.
 */
interface BrowserListener {

	/**
	 * Called when the new page starts loading.
	 */
	fun onPageStarted(
		xWalkView: XWalkView, url: String?, isInMainFrame: Boolean,
		isSameDocument: Boolean, isErrorPage: Boolean
	)

	/**
	 * Called when the first paint operation has drawn non-empty graphics for the given screen.
	 */
	fun onDidFirstVisuallyNonEmptyPaint()

	/**
	 * Invoked when a page has been cancelled.
	 */
	fun onPageCancelled(xWalkView: XWalkView, url: String?)

	/**
	 * Called when a page fails loading.
	 */
	fun onPageFailed(xWalkView: XWalkView, url: String?)

	/**
	 * Called when a page finishes loading.
	 */
	fun onPageFinished(xWalkView: XWalkView, url: String?)

	/**
	 * Called upon a progress change on the page.
	 */
	fun onPageProgress(xWalkView: XWalkView, url: String?, progress: Int)

	/**
	 * Called when a resource starts loading.
	 */
	fun onResourceLoading(xWalkView: XWalkView, url: String?)

	/**
	 * Called when the page title has been received.
	 */
	fun onTitleReceived(xWalkView: XWalkView, url: String?, title: String?)

	/**
	 * Called when an icon has been received.
	 */
	fun onIconReceived(xWalkView: XWalkView, url: String?, icon: Bitmap?)

	/**
	 * Called when an error has occurred.
	 */
	fun onError(xWalkView: XWalkView, url: String?, message: String?)

	/**
	 * Called when a navigation state change has occurred.
	 */
	fun onNavigationStateChanged(flags: Int, url: String?)

	/**
	 * Called when the browser enters or leaves the fullscreen mode.
	 */
	fun onFullScreenToggled(xWalkView: XWalkView, enterFullscreen: Boolean)

	/**
	 * Called when the browser primary theme-color has changed.
	 */
	fun onThemeChanged(xWalkView: XWalkView, color: Int)

	/**
	 * Called when a page load request has been received. The internal logic determines whether the
	 * request is permitted or not.
	 */
	fun shouldOverrideUrlLoading(xWalkView: XWalkView, url: String?): Boolean

	/**
	 * Called when an file upload attempt is made.
	 */
	fun openFileChooser(
		view: XWalkView, uploadFile: ValueCallback<Array<String?>?>?, acceptType: String?,
		capture: Boolean, modeFlags: Int
	)

	/**
	 * Called when the system is attempting to retry loading the previous url.
	 */
	fun retryLoadingAfterError(errorCode: Int, description: String?, failingUrl: String?)

	/**
	 * Called when the system is attempting to forward the user to the native dns settings for
	 * troubleshooting an error code.
	 */
	fun openDnsSettings(failedUrl: String?)
}
