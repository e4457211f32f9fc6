/*
 * Passes page-lifecycle events from an XWalk view to an optional BrowserListener and logs most of
 * them. Navigation start and page-load start both map to onPageStarted. Load stop is split by
 * status into cancelled, failed or finished, and any other status counts as finished. Each forward
 * is skipped while browserListener is null, so the listener can be set after construction. Key
 * events are only logged and never consumed.
 */
package com.torbelix.android.fragments.vault.viewers.book

import android.view.KeyEvent
import com.torbelix.android.logic.browser.BrowserListener
import com.torbelix.android.utils.Logger
import com.torbelix.xwalk.refactor.XWalkUIClient
import com.torbelix.xwalk.refactor.XWalkView

class ReaderUIClient(
  web: BookReader?,
) : XWalkUIClient(web) {
  var browserListener: BrowserListener? = null

  override fun onNavigationStarted(
    view: XWalkView,
    url: String,
    isInMainFrame: Boolean,
    isSameDocument: Boolean,
    isErrorPage: Boolean,
  ) {
    super.onNavigationStarted(view, url, isInMainFrame, isSameDocument, isErrorPage)
    Logger.READER.i { "Page Load Started. url: %s".format(url) }
    if (browserListener != null) {
      browserListener!!.onPageStarted(view, url, isInMainFrame, isSameDocument, isErrorPage)
    }
  }

  override fun onPageLoadStarted(view: XWalkView, url: String) {
    // The message is built but not logged.
    val startedMessage = { "Page Load Started. url: $url" }
    if (browserListener != null) {
      // This callback has only the view and the url, so the listener gets fixed flags: main frame
      // true, same document false, error page false.
      browserListener!!.onPageStarted(view, url, true, false, false)
    }
  }

  override fun onPageLoadStopped(
    view: XWalkView,
    url: String,
    status: LoadStatusInternal,
  ) {
    super.onPageLoadStopped(view, url, status)
    Logger.READER.i { "Page Load Stopped. url: %1\$s, status: %2\$s".format(url, status) }
    if (browserListener != null) {
      // Any status not listed, such as a new enum value, falls through to onPageFinished.
      when (status) {
        LoadStatusInternal.CANCELLED -> browserListener!!.onPageCancelled(view, url)
        LoadStatusInternal.FAILED -> browserListener!!.onPageFailed(view, url)
        LoadStatusInternal.FINISHED -> browserListener!!.onPageFinished(view, url)
        else -> browserListener!!.onPageFinished(view, url)
      }
    }
  }

  override fun onReceivedTitle(
    view: XWalkView,
    title: String,
  ) {
    super.onReceivedTitle(view, title)
    Logger.READER.i { "title: %s".format(title) }
    if (browserListener != null) {
      // This callback supplies no url, so the view's current url is read instead.
      browserListener!!.onTitleReceived(view, view.url, title)
    }
  }

  override fun shouldOverrideKeyEvent(
    view: XWalkView,
    event: KeyEvent,
  ): Boolean {
    Logger.READER.i { "shouldOverrideKeyEvent: %s".format(event.keyCode) }
    // Returning false leaves every key event to the view's default handling.
    return false
  }
}
