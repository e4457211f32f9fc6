/*
 * Handles the choices made on an error page: proceeding past a certificate error reloads the URL
 * with the next such error let through, and both web shield choices go to the given callback.
 */
package com.torbelix.android.logic.browser

import com.torbelix.xwalk.refactor.XWalkErrorPageHandler
import com.torbelix.xwalk.refactor.XWalkView
import org.chromium.url.GURL

class TentaErrorPageHandler(xWalkView: XWalkView, private val malwareHandler: (ErrorAction, GURL) -> Unit) : XWalkErrorPageHandler(xWalkView) {
    
    enum class ErrorAction {PROCEED, LEAVE}
    
    /**
     * Throws ClassCastException if the view is not a TentaWebView.
     */
    private val webView = xWalkView as TentaWebView
    
    override fun onCertificateErrorProceedAtMyOwnRisk(url: GURL) {
        doNotBlockNextCertificateError()
        webView.loadUrl(url.spec)
    }
    
    override fun onWebShieldErrorLeavePage(url: GURL) {
        malwareHandler.invoke(ErrorAction.LEAVE, url)
    }
    
    override fun onWebShieldErrorProceedAtMyOwnRisk(url: GURL) {
        malwareHandler.invoke(ErrorAction.PROCEED, url)
    }
    
}
