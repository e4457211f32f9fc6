// Stand-in for the browser engine (XWalk/Chromium renderer): a request the engine is about to make, offered to the resource client.
package com.torbelix.xwalk.refactor;

import android.net.Uri;

import java.util.Map;

public class XWalkWebResourceRequest {
    private final Uri mUrl;
    private final boolean mIsForMainFrame;
    private final String mMethod;
    private final Map<String, String> mRequestHeaders;

    XWalkWebResourceRequest(String url, boolean isForMainFrame, String method, Map<String, String> requestHeaders) {
        mUrl = Uri.parse(url);
        mIsForMainFrame = isForMainFrame;
        mMethod = method;
        mRequestHeaders = requestHeaders;
    }

    public Uri getUrl() {
        return mUrl;
    }

    public boolean isForMainFrame() {
        return mIsForMainFrame;
    }

    public String getMethod() {
        return mMethod;
    }

    public Map<String, String> getRequestHeaders() {
        return mRequestHeaders;
    }

    @Override
    public String toString() {
        return mMethod + " " + mUrl;
    }
}
