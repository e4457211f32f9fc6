/*
 * Callbacks through which an XWalkView reports page loading, progress, title, icon, navigation,
 * fullscreen, file chooser, theme colour and error events to its host, which also supplies the
 * Context.
 */
package com.torbelix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.webkit.ValueCallback;

import com.torbelix.xwalk.refactor.XWalkView;

/**
 * <h1>XWalk Browser Events Listener</h1>
 * <p>
 *     This interface serves as a callback for events fired from the XWalk browser.
 */
public interface BrowserListener {
    Context getContext();

    boolean shouldOverrideUrlLoading(@NonNull XWalkView view, String url);

    void onResourceLoading(@NonNull XWalkView view, String url);

    /**
     * The three flags arrive with the start of each page load along with the URL.
     */
    void onPageStarted(@NonNull XWalkView view, String url, boolean sslState, boolean forgetMeState, boolean incognitoState);

    void onPageCancelled(@NonNull XWalkView view, String url);

    void onPageFailed(@NonNull XWalkView view, String url);

    void onPageFinished(@NonNull XWalkView view, String url);

    void onPageProgress(@NonNull XWalkView view, String url, int progress);

    void onTitleReceived(@NonNull XWalkView view, String url, String title);

    void onIconReceived(@NonNull XWalkView view, String url, Bitmap favicon);

    void onNavigationStateChanged(int flags, String reason);

    void onFullScreenToggled(@NonNull XWalkView view, boolean enterFullscreen);

    void openDnsSettings(String url);

    /**
     * The result code is passed in by the caller rather than fixed by the interface.
     */
    void openFileChooser(@NonNull XWalkView view, ValueCallback<String []> filePathCallback, String acceptType, boolean isCameraFilterSet, int FILECHOOSER_RESULTCODE);

    void onDidFirstVisuallyNonEmptyPaint();

    void onError(@NonNull XWalkView view, String val1, String val2);

    void retryLoadingAfterError(int errorCode, String failingUrl, String error);

    void onThemeChanged(@NonNull XWalkView view, int color);
}
