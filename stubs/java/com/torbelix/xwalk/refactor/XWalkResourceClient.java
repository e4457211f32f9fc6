// Stand-in for the browser engine (XWalk/Chromium renderer): the loading side of a view's events; a client overrides what it needs, the defaults do nothing.
package com.torbelix.xwalk.refactor;

import android.webkit.WebResourceResponse;

import org.chromium.components.embedder_support.util.WebResourceResponseInfo;

public class XWalkResourceClient {

    /** May rewrite request.currentUrl, or halt the request with a non-zero error code. */
    public void willStartRequest(XWalkResourceRequest request) {}

    public void willRedirectRequest(XWalkResourceRequest request) {}

    public void onLoadStarted(XWalkView view, String url) {}

    public void onLoadFinished(XWalkView view, String url) {}

    public void onProgressChanged(XWalkView view, int progressInPercent) {}

    /** True when the client rewrote value's URL; the request then goes to the new URL. */
    public boolean onRewriteUrlIfNeeded(XWalkView view, RewriteUrlValue value) {
        return false;
    }

    public void onDocumentLoadedInFrame(XWalkView view, long frameId) {}

    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {}

    public void doUpdateVisitedHistory(XWalkView view, String url, boolean isReload) {}

    /** Without an answer the challenge is refused. */
    public void onReceivedHttpAuthRequest(XWalkView view, XWalkHttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }

    /** True keeps the view from loading url itself. */
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }

    /** A response in place of the network load, or null to load normally. */
    public WebResourceResponseInfo shouldInterceptLoadRequest(XWalkView view, XWalkWebResourceRequest request) {
        return null;
    }

    public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url) {
        return null;
    }
}
