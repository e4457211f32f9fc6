// Stand-in for the browser engine (XWalk/Chromium renderer): one entry of a view's navigation history.
package com.torbelix.xwalk.refactor;

public class XWalkNavigationItem {
    private final String mUrl;
    private final String mOriginalUrl;
    private String mTitle;

    XWalkNavigationItem(String url, String originalUrl, String title) {
        mUrl = url;
        mOriginalUrl = originalUrl;
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    void setTitle(String title) {
        mTitle = title;
    }
}
