/*
 * Forwards UI-level XWalkView events to a BrowserListener: theme colour, first paint, page start
 * and stop, title, icon, fullscreen, file chooser and DNS settings. Several handlers first call
 * the superclass and then drop the event when the view or its context is null, so the listener
 * never receives such a view. Key events are never consumed, and console messages are swallowed.
 */
package com.torbelix.android.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.torbelix.xwalk.refactor.XWalkUIClient;
import com.torbelix.xwalk.refactor.XWalkView;

public class TentaUIClient extends XWalkUIClient {

    private final BrowserListener browserListener;

    public TentaUIClient(XWalkView view, BrowserListener browserListener) {
        super(view);
        this.browserListener = browserListener;
    }

    @Override
    public void onDidChangeThemeColor(XWalkView view, int safe) {
        if (view == null || view.getContext() == null) {
            return;
        }
        // A theme colour of 0 is replaced with white, while any other value is passed on
        // unchanged.
        browserListener.onThemeChanged(view, safe != 0 ? safe : Color.WHITE);
    }

    @Override
    public void onDidFirstVisuallyNonEmptyPaint() {
        super.onDidFirstVisuallyNonEmptyPaint();
        browserListener.onDidFirstVisuallyNonEmptyPaint();
    }

    @Override
    public boolean shouldOverrideKeyEvent(XWalkView view, KeyEvent event) {
        // Returning false leaves every key event to default handling.
        return false;
    }

    @Override
    public void onPageLoadStarted(XWalkView view, String url) {
        // Every page start is reported with the same fixed flag values.
        browserListener.onPageStarted(view, url, true, false, false);
    }

    @Override
    public void onNavigationStateChanged(int flags, String url) {
        browserListener.onNavigationStateChanged(flags, url);
    }

    @Override
    public void onPageLoadStopped(XWalkView view, String url, LoadStatusInternal status) {
        super.onPageLoadStopped(view, url, status);
        // A stop is reported only if its URL equals the view's current URL; a stop for any other
        // URL, or a view without a URL, is ignored.
        if (view == null || view.getContext() == null || view.getUrl() == null || !view.getUrl().equals(url)) {
            return;
        }
        switch (status) {
            case CANCELLED:
                browserListener.onPageCancelled(view, url);
                break;
            case FAILED:
                browserListener.onPageFailed(view, url);
                break;
            // Any status other than cancelled or failed is reported as finished.
            default:
                browserListener.onPageFinished(view, url);
                break;
        }
    }

    @Override
    public void onReceivedTitle(XWalkView view, String title) {
        super.onReceivedTitle(view, title);
        if (view == null || view.getContext() == null) {
            return;
        }
        browserListener.onTitleReceived(view, view.getUrl(), title);
    }

    @Override
    public void onReceivedIcon(XWalkView view, String url, Bitmap icon) {
        super.onReceivedIcon(view, url, icon);
        if (view == null || view.getContext() == null) {
            return;
        }
        browserListener.onIconReceived(view, url, icon);
    }

    @Override
    public void onIconAvailable(XWalkView view, String url, Message startDownload) {
        // Sends the message to its target before calling the superclass, so the icon download
        // starts for every available icon.
        startDownload.sendToTarget();
        super.onIconAvailable(view, url, startDownload);
    }

    @Override
    public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
        // Returns true for every console message and does nothing else with it.
        return true;
    }

    @Override
    public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
        super.onFullscreenToggled(view, enterFullscreen);
        if (view == null || view.getContext() == null) {
            return;
        }
        // Forwarded only after the superclass has handled the toggle.
        browserListener.onFullScreenToggled(view, enterFullscreen);
    }

    @Override
    public void openFileChooser(XWalkView view, ValueCallback<String[]> filePathCallback, String acceptType, boolean allowMultiple, int mode) {
        browserListener.openFileChooser(view, filePathCallback, acceptType, allowMultiple, mode);
    }

    @Override
    public void onOpenDnsSettings(String str) {
        browserListener.openDnsSettings(str);
    }

}
