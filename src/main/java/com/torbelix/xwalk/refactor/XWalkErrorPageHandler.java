/*
 * Ties error-page handling to one XWalkView. It forwards a request not to block the next
 * certificate error, and its URL callbacks do nothing until a subclass overrides them.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.url.GURL;

public abstract class XWalkErrorPageHandler {

    private XWalkView mXWalkView;

    public XWalkErrorPageHandler(XWalkView xwView) {
        mXWalkView = xwView;
    }

    public void doNotBlockNextCertificateError() {
        mXWalkView.doNotBlockNextCertificateError();
    }

    public void onCertificateErrorProceedAtMyOwnRisk(GURL url) {}

    public void onWebShieldErrorLeavePage(GURL url) {}

    public void onWebShieldErrorProceedAtMyOwnRisk(GURL url) {}
}
