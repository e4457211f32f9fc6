// Stand-in for the browser engine (XWalk/Chromium renderer): told when a load turns out to be a download.
package com.torbelix.xwalk.refactor;

import android.content.Context;

public abstract class XWalkDownloadListener {
    private final Context mContext;

    public XWalkDownloadListener(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    public abstract void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength);
}
