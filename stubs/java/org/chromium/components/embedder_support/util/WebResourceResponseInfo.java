// Stand-in for the browser engine (Chromium embedder support): a response a client supplies in place of a network load.
package org.chromium.components.embedder_support.util;

import java.io.InputStream;

public class WebResourceResponseInfo {
    private final String mMimeType;
    private final String mCharset;
    private final InputStream mData;

    public WebResourceResponseInfo(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mCharset = encoding;
        mData = data;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getCharset() {
        return mCharset;
    }

    public InputStream getData() {
        return mData;
    }
}
