// Stand-in for the browser engine (XWalk/Chromium renderer): the response type older resource clients return from
// shouldInterceptLoadRequest, a response supplied in place of the network load.
package com.torbelix.xwalk.refactor;

import java.io.InputStream;

import org.chromium.components.embedder_support.util.WebResourceResponseInfo;

public class XWalkWebResourceResponse extends WebResourceResponseInfo {
    public XWalkWebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
