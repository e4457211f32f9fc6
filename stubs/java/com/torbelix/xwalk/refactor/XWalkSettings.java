// Stand-in for the browser engine (XWalk/Chromium renderer): the settings of one view; saving form data (passwords) is one setting for all views.
package com.torbelix.xwalk.refactor;

public class XWalkSettings {
    public static final int LOAD_DEFAULT = -1;
    public static final int LOAD_CACHE_ELSE_NETWORK = 1;
    public static final int LOAD_NO_CACHE = 2;
    public static final int LOAD_CACHE_ONLY = 3;

    private static boolean sSaveFormData = true;

    private boolean mJavaScriptEnabled;
    private boolean mJavaScriptCanOpenWindowsAutomatically;
    private boolean mDomStorageEnabled;
    private boolean mAllowUniversalAccessFromFileURLs;
    private boolean mAllowFileAccessFromFileURLs;
    private boolean mAllowContentAccess = true;
    private boolean mAllowFileAccess = true;
    private boolean mAcceptThirdPartyCookies;
    private int mCacheMode = LOAD_DEFAULT;
    private float mInitialPageScale;
    private String mUserAgent;

    public interface Natives {
        void updateFormDataPreferences();
    }

    public static synchronized void setSaveFormData(boolean enable) {
        sSaveFormData = enable;
        XWalkSettingsJni.get().updateFormDataPreferences();
    }

    public static synchronized boolean getSaveFormData() {
        return sSaveFormData;
    }

    public synchronized boolean getJavaScriptEnabled() {
        return mJavaScriptEnabled;
    }

    public synchronized void setJavaScriptEnabled(boolean flag) {
        mJavaScriptEnabled = flag;
    }

    public synchronized boolean getJavaScriptCanOpenWindowsAutomatically() {
        return mJavaScriptCanOpenWindowsAutomatically;
    }

    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mJavaScriptCanOpenWindowsAutomatically = flag;
    }

    public synchronized boolean getDomStorageEnabled() {
        return mDomStorageEnabled;
    }

    public synchronized void setDomStorageEnabled(boolean flag) {
        mDomStorageEnabled = flag;
    }

    public synchronized boolean getAllowUniversalAccessFromFileURLs() {
        return mAllowUniversalAccessFromFileURLs;
    }

    public synchronized void setAllowUniversalAccessFromFileURLs(boolean flag) {
        mAllowUniversalAccessFromFileURLs = flag;
    }

    public synchronized void setAllowFileAccessFromFileURLs(boolean flag) {
        mAllowFileAccessFromFileURLs = flag;
    }

    public synchronized boolean getAllowContentAccess() {
        return mAllowContentAccess;
    }

    public synchronized void setAllowContentAccess(boolean allow) {
        mAllowContentAccess = allow;
    }

    public synchronized boolean getAllowFileAccess() {
        return mAllowFileAccess;
    }

    public synchronized void setAllowFileAccess(boolean allow) {
        mAllowFileAccess = allow;
    }

    public synchronized boolean getAcceptThirdPartyCookies() {
        return mAcceptThirdPartyCookies;
    }

    public synchronized void setAcceptThirdPartyCookies(boolean accept) {
        mAcceptThirdPartyCookies = accept;
    }

    public synchronized int getCacheMode() {
        return mCacheMode;
    }

    public synchronized void setCacheMode(int mode) {
        mCacheMode = mode;
    }

    /** Percent; 0 lets the page decide. */
    public synchronized void setInitialPageScale(float scaleInPercent) {
        mInitialPageScale = scaleInPercent;
    }

    public synchronized void setUserAgentString(String ua) {
        mUserAgent = ua;
    }

    public synchronized String getUserAgentString() {
        return mUserAgent;
    }
}
