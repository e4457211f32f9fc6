/*
 * Holds the state of one resource request in mutable fields, with a getter and setter for each.
 * The fields carry URLs, frame flags, an error code and a transition type. Nothing here checks or
 * links the values; each setter stores its argument as given.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.url.GURL;

public class XWalkResourceRequest {

    /**
     * Both URLs start as the empty GURL, so their getters return a GURL object even before they
     * are set.
     */
    private GURL currentUrl = GURL.emptyGURL();
    private GURL previousUrl = GURL.emptyGURL();
    private boolean defer = false;
    private boolean isMainPage = false;
    private int errorCode = 0;
    /**
     * Unlike the two URLs above, these have no default and return null until set.
     */
    private GURL requestInitiator;
    private GURL siteForCookies;
    private boolean isMainFrame = false;

    /**
     * Starts at -1 until a caller sets a transition type.
     */
    private int transitionType = -1;

    public GURL getCurrentUrl() {
        return currentUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public GURL getPreviousUrl() {
        return previousUrl;
    }

    public GURL getRequestInitiator() {
        return requestInitiator;
    }

    public GURL getSiteForCookies() {
        return siteForCookies;
    }

    public int getTransitionType() {
        return transitionType;
    }

    public boolean isDefer() {
        return defer;
    }

    public boolean isMainFrame() {
        return isMainFrame;
    }

    public boolean isMainPage() {
        return isMainPage;
    }

    public void setCurrentUrl(GURL currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setDefer(boolean defer) {
        this.defer = defer;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMainFrame(boolean isMainFrame) {
        this.isMainFrame = isMainFrame;
    }

    public void setMainPage(boolean isMainPage) { this.isMainPage = isMainPage; }

    public void setPreviousUrl(GURL previousUrl) {
        this.previousUrl = previousUrl;
    }

    public void setRequestInitiator(GURL requestInitiator)
    {
        this.requestInitiator = requestInitiator;
    }

    public void setSiteForCookies(GURL siteForCookies) {
        this.siteForCookies = siteForCookies;
    }

    public void setTransitionType(int transitionType) {
        this.transitionType = transitionType;
    }
}
