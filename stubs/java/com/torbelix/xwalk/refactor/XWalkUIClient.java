// Stand-in for the browser engine (XWalk/Chromium renderer): the UI side of a view's events; a client overrides what it needs, the defaults do nothing.
package com.torbelix.xwalk.refactor;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

public class XWalkUIClient {
    public enum ConsoleMessageType {
        DEBUG, ERROR, LOG, INFO, WARNING
    }

    public enum LoadStatusInternal {
        FINISHED, FAILED, CANCELLED
    }

    private final XWalkView mView;

    public XWalkUIClient(XWalkView view) {
        mView = view;
    }

    protected XWalkView getView() {
        return mView;
    }

    public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId,
            ConsoleMessageType messageType) {
        return false;
    }

    public void onDidChangeThemeColor(XWalkView view, int color) {}

    public void onDidFirstVisuallyNonEmptyPaint() {}

    public void onDidStartLoading(XWalkView view, String url) {}

    public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {}

    /** Sending startDownload to its target fetches the icon. */
    public void onIconAvailable(XWalkView view, String url, Message startDownload) {}

    public void onNavigationStateChanged(int flags, String url) {}

    public void onOpenDnsSettings(String str) {}

    public void onNavigationStarted(XWalkView view, String url, boolean isInMainFrame,
            boolean isSameDocument, boolean isErrorPage) {}

    public void onPageLoadStarted(XWalkView view, String url) {}

    public void onPageLoadStopped(XWalkView view, String url, LoadStatusInternal status) {}

    public void onProgressChanged(XWalkView view, int progressInPercent) {}

    public void onReceivedIcon(XWalkView view, String url, Bitmap icon) {}

    public void onReceivedTitle(XWalkView view, String title) {}

    /** The default answers the chooser with no file. */
    public void openFileChooser(XWalkView view, ValueCallback<String[]> uploadFile, String acceptType,
            String title, String defaultFilename, boolean capture, int modeFlags) {
        uploadFile.onReceiveValue(null);
    }

    /** The older engine's form of the chooser; the default answers it with no file as well. */
    public void openFileChooser(XWalkView view, ValueCallback<String[]> uploadFile, String acceptType,
            boolean allowMultiple, int modeFlags) {
        uploadFile.onReceiveValue(null);
    }

    public boolean shouldOverrideKeyEvent(XWalkView view, KeyEvent event) {
        return false;
    }
}
