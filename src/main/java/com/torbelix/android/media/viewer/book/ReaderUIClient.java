/*
 * Passes page loading events from a BookReader to an optional BrowserListener and keeps key events
 * from being overridden. The navigation, load-stopped and title handlers let the parent class run
 * first. Each forwarding handler returns early when no listener is set.
 */
package com.torbelix.android.media.viewer.book;

import android.view.KeyEvent;

import com.torbelix.android.util.BrowserListener;
import com.torbelix.xwalk.refactor.XWalkUIClient;
import com.torbelix.xwalk.refactor.XWalkView;

class ReaderUIClient extends XWalkUIClient {

    private BrowserListener browserListener;

    ReaderUIClient(BookReader bookReader) {
        super(bookReader);
    }

    @Override
    public void onPageLoadStarted(XWalkView view, String url) {
        if (browserListener == null) return;
        // This callback carries only the URL, so the start is reported as a main-frame load that
        // is neither a redirect nor started by the user.
        browserListener.onPageStarted(view, url, true, false, false);
    }

    @Override
    public boolean shouldOverrideKeyEvent(XWalkView view, KeyEvent event) {
        // disable
        return false;
    }

    @Override
    public void onNavigationStarted(XWalkView view, String url, boolean isMainFrame, boolean isRedirect,
                                    boolean hasUserGesture) {
        super.onNavigationStarted(view, url, isMainFrame, isRedirect, hasUserGesture);
        if (browserListener == null) return;
        browserListener.onPageStarted(view, url, isMainFrame, isRedirect, hasUserGesture);
    }

    @Override
    public void onPageLoadStopped(XWalkView view, String url, XWalkUIClient.LoadStatusInternal status) {
        super.onPageLoadStopped(view, url, status);
        if (browserListener == null) return;
        switch (status) {
            // The engine reports a normal finish as FINISHED, and any status not listed here also
            // ends in onPageFinished.
            case FINISHED:
                browserListener.onPageFinished(view, url);
                break;
            // Failed and cancelled loads get their own callbacks, so the listener does not treat
            // them as finished pages.
            case FAILED:
                browserListener.onPageFailed(view, url);
                break;
            case CANCELLED:
                browserListener.onPageCancelled(view, url);
                break;
            default:
                browserListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedTitle(XWalkView view, java.lang.String title) {
        super.onReceivedTitle(view, title);
        if (browserListener == null) return;
        // The callback carries no URL, so it is read from the view at the moment the title
        // arrives.
        browserListener.onTitleReceived(view, view.getUrl(), title);
    }

    // setters and getters

    void setBrowserListener(BrowserListener browserListener) {
        this.browserListener = browserListener;
    }
}
