// Stand-in for the browser engine (XWalk/Chromium renderer): the URL of a request that a resource client may rewrite
// before it is loaded (XWalkResourceClient.onRewriteUrlIfNeeded).
package com.torbelix.xwalk.refactor;

public class RewriteUrlValue {
    private String mUrl;

    public RewriteUrlValue(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
