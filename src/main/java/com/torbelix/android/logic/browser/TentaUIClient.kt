/*
 * Adapts XWalk engine UI callbacks into calls on the UIClientListener given at construction. Each
 * override forwards its event, some after calling the superclass first. Several drop the event
 * when the view has no context. Page stops are split into finished, failed and cancelled
 * callbacks. Icon downloads start only when the listener agrees.
 */
package com.torbelix.android.logic.browser

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import android.view.KeyEvent
import android.webkit.ValueCallback
import com.torbelix.xwalk.refactor.XWalkUIClient
import com.torbelix.xwalk.refactor.XWalkView

/**
 * @summary An XWalkUIClient that forwards page, icon, title, theme color and file chooser events to a [UIClientListener].
 */
class TentaUIClient(web : XWalkView?, private val listener : UIClientListener) : XWalkUIClient(web) {
    // ---------------------------------------------------------------------------------------------
    // region INTERNAL
    // ---------------------------------------------------------------------------------------------
    override fun onConsoleMessage(view: XWalkView, message: String,  lineNumber:  Int,  sourceId:  String, messageType:  XWalkUIClient.ConsoleMessageType) : Boolean {
        // Console messages are never passed to the listener; every message is answered with true.
        return true
    }
    override fun onDidChangeThemeColor(view: XWalkView, color: Int) {
        // Skips the callback when the view has no context.
        view.context ?: return
        // A theme color of 0 is replaced with Color.WHITE, so the listener never receives 0; any
        // other value, such as an opaque red, is passed on unchanged.
        listener.onThemeChanged(view, if (color == 0) Color.WHITE else color)
    }
    override fun onDidFirstVisuallyNonEmptyPaint() {
        super.onDidFirstVisuallyNonEmptyPaint()
        listener.onDidFirstVisuallyNonEmptyPaint()
    }
    override fun onDidStartLoading(view: XWalkView, url: String) {
        listener.onDidStartLoading(view, url)
    }
    override fun onFullscreenToggled(view: XWalkView, enterFullscreen: Boolean) {
        super.onFullscreenToggled(view, enterFullscreen)
        view.context ?: return
        listener.onFullScreenToggled(view, enterFullscreen)
    }
    override fun onIconAvailable(view: XWalkView, url: String, startDownload: Message) {
        super.onIconAvailable(view, url, startDownload)
        // The icon download starts only when sendToTarget is called. Because the listener's
        // default returns true, a listener that does not override onIconAvailable downloads every
        // icon, while returning false leaves the message unsent.
        if (listener.onIconAvailable(view, url)) {
            startDownload.sendToTarget()
        }
    }
    override fun onNavigationStateChanged(flags: Int, url: String) {
        listener.onNavigationStateChanged(flags, url)
    }
    override fun onPageLoadStarted(view: XWalkView, url: String?) {
        // Every start is reported as a main-frame, new-document, non-error load, since these flags
        // are fixed here rather than taken from the engine.
        listener.onPageStarted(view, url, true, false, false)
    }
    override fun onPageLoadStopped(view: XWalkView, url: String, status: XWalkUIClient.LoadStatusInternal) {
        super.onPageLoadStopped(view, url, status)
        // Stop events for any URL other than the view's current one are ignored. For example, a
        // stop for page A that arrives after the view has moved to page B produces no callback.
        if (view.context == null || view.url == null || view.url != url) {
            return
        }
        when(status) {
            XWalkUIClient.LoadStatusInternal.FINISHED -> listener.onPageFinished(view, url)
            XWalkUIClient.LoadStatusInternal.FAILED -> listener.onPageFailed(view, url)
            XWalkUIClient.LoadStatusInternal.CANCELLED -> listener.onPageCancelled(view, url)
            else -> listener.onPageFinished(view, url)
        }
    }
    override fun onProgressChanged(view: XWalkView, newProgress: Int) {
        listener.onPageProgress(newProgress)
    }
    override fun onReceivedIcon(view: XWalkView, url: String, icon: Bitmap) {
        super.onReceivedIcon(view, url, icon)
        view.context ?: return
        listener.onIconReceived(view, url, icon)
    }
    override fun onReceivedTitle(view: XWalkView, title: String) {
        super.onReceivedTitle(view, title)
        view.context ?: return
        // The listener receives the view's current URL, not a URL from the event.
        listener.onTitleReceived(view, view.url, title)
    }
    override fun openFileChooser(view: XWalkView, uploadFile: ValueCallback<Array<String>>, acceptType: String, title: String, defaultFilename: String, capture: Boolean, modeFlags: Int) {
        // The chooser title and default filename are not forwarded.
        listener.openFileChooser(view, uploadFile, acceptType, capture, modeFlags)
    }
    override fun shouldOverrideKeyEvent(view: XWalkView, event: KeyEvent) : Boolean {
        // Every key event returns false.
        return false
    }
    // endregion

    // ---------------------------------------------------------------------------------------------
    // region LISTENER
    // ---------------------------------------------------------------------------------------------
    interface UIClientListener {
        fun onDidFirstVisuallyNonEmptyPaint()
        fun onDidStartLoading(xWalkView: XWalkView, url: String?)
        fun onError(xWalkView: XWalkView, url: String?, message: String?)
        fun onFullScreenToggled(xWalkView: XWalkView, enterFullscreen: Boolean)
        /**
         * Defaults to true, which lets TentaUIClient start the icon download.
         */
        fun onIconAvailable(xWalkView: XWalkView, iconUrl: String?)  = true
        fun onIconReceived(xWalkView: XWalkView, url: String?, icon: Bitmap?)
        fun onNavigationStateChanged(flags: Int, url: String?)
        fun onPageCancelled(xWalkView: XWalkView, url: String?)
        fun onPageFailed(xWalkView: XWalkView, url: String?)
        fun onPageFinished(xWalkView: XWalkView, url: String?)
        fun onPageProgress(progress: Int)
        /**
         * TentaUIClient always calls this with isInMainFrame true, and with isSameDocument and
         * isErrorPage false.
         */
        fun onPageStarted(xWalkView: XWalkView, url: String?, isInMainFrame: Boolean, isSameDocument: Boolean, isErrorPage: Boolean)
        fun onResourceLoading(xWalkView: XWalkView, url: String?)
        fun onThemeChanged(xWalkView: XWalkView, color: Int)
        fun onTitleReceived(xWalkView: XWalkView, url: String?, title: String?)
        fun openFileChooser(view: XWalkView, uploadFile: ValueCallback<Array<String>>?, acceptType: String?, capture: Boolean, modeFlags: Int)
    }
    // endregion
}
