// Stand-in for the browser engine (Chromium content): a navigation the embedder may take over.
package org.chromium.content_public.browser;

import org.chromium.url.GURL;

/**
 * Every value is fixed at construction here, while the engine's handle takes a new URL on each
 * redirect.
 */
public class NavigationHandle {
    private final GURL mUrl;
    private final GURL mReferrerUrl;
    private final int mPageTransition;
    private final boolean mIsRedirect;
    private final boolean mIsInPrimaryMainFrame;

    public NavigationHandle(GURL url, GURL referrerUrl, int pageTransition, boolean isRedirect,
            boolean isInPrimaryMainFrame) {
        mUrl = url;
        mReferrerUrl = referrerUrl;
        mPageTransition = pageTransition;
        mIsRedirect = isRedirect;
        mIsInPrimaryMainFrame = isInPrimaryMainFrame;
    }

    public GURL getUrl() {
        return mUrl;
    }

    public GURL getReferrerUrl() {
        return mReferrerUrl;
    }

    public int pageTransition() {
        return mPageTransition;
    }

    public boolean isRedirect() {
        return mIsRedirect;
    }

    public boolean isInPrimaryMainFrame() {
        return mIsInPrimaryMainFrame;
    }
}
