/*
 * Handles resource-level callbacks for an XWalkView and builds the browser user-agent string. Load
 * progress, load errors and navigation decisions go to a BrowserListener, and one fixed HTTP auth
 * challenge is answered directly. Each requested URL passes through onRewriteUrlIfNeeded, which
 * may replace it using the ad-block and HTTPS-rewrite helpers from ExtensionManager. Each
 * replacement is counted through an optional BrowserPluginListener. That listener is set after
 * construction with setPluginListener, and ad blocking is skipped while it is unset.
 */
package com.torbelix.android.util;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;

import com.torbelix.android.TentaApplication;
import com.torbelix.android.XWalkWarmup;
import com.torbelix.android.logic.browser.ExtensionManager;
import com.torbelix.xwalk.refactor.RewriteUrlValue;
import com.torbelix.xwalk.refactor.XWalkHttpAuthHandler;
import com.torbelix.xwalk.refactor.XWalkPreferences;
import com.torbelix.xwalk.refactor.XWalkResourceClient;
import com.torbelix.xwalk.refactor.XWalkView;
import com.torbelix.xwalk.refactor.XWalkWebResourceRequest;
import com.torbelix.xwalk.refactor.XWalkWebResourceResponse;

import java.util.Locale;

public class TentaResourceClient extends XWalkResourceClient {

    // User agent: "Mozilla/5.0 (<SYS>) AppleWebKit/<WK> (KHTML, like Gecko)<CHROME_IF_WARMED_UP> <MOBILE> Tenta/<VERSION> Build/<BUILD> Safari/<WK>"
    private static final String UA_COMMON_CHROME = " Chrome/";

    /**
     * %2$s appears twice so the Safari token repeats the AppleWebKit version, and %3$s sits
     * directly after the closing parenthesis because the Chrome segment brings its own leading
     * space.
     */
    private static final String UA_COMMON_TEMPLATE = "Mozilla/5.0 (%1$s) AppleWebKit/%2$s (KHTML, like Gecko)%3$s %6$s Tenta/%4$s Build/%5$s Safari/%2$s";
    /**
     * getUserAgent always passes an empty string for %1$s, which yields "Linux; U; Android ...".
     */
    private static final String UA_SYS_MOBILE_TEMPLATE = "Linux; U%1$s; Android %2$s; %3$s; %4$s";
    private static final String UA_SYS_DESKTOP_TEMPLATE = "X11; Linux; U%1$s; %2$s";

    public static String getUserAgent(boolean mobile) {
        String loc = Locale.getDefault().getLanguage();

        // Example: with mobile true, release 9 and language en, this gives "Linux; U; Android 9;
        // en; <model>".
        final String deviceConfig = mobile ?
                String.format(UA_SYS_MOBILE_TEMPLATE, "", Build.VERSION.RELEASE, loc, Build.MODEL) :
                String.format(UA_SYS_DESKTOP_TEMPLATE, "", loc);
        // The Chrome segment is added only once XWalkWarmup reports warmed up. Before that it is
        // empty and the string goes straight from "(KHTML, like Gecko)" to the mobile token.
        final String app = XWalkWarmup.getInstance().isWarmedUp() ? (UA_COMMON_CHROME + XWalkPreferences.getChromeVersion()) : "";

        // The WebKit, app version and build values are fixed here, and "Mobile" is added only for
        // the mobile variant.
        return String.format(UA_COMMON_TEMPLATE, deviceConfig, "537.36", app, "3.1.2", 2122, mobile ? "Mobile" : "");
    }

    private final BrowserListener browserListener;

    private BrowserPluginListener pluginListener;

    /**
     * Zone id given at construction and kept protected so subclasses can read it.
     */
    protected int mZoneId;

    public TentaResourceClient(XWalkView view, BrowserListener browserListener, int zoneId) {
        this.browserListener = browserListener;
        mZoneId = zoneId;
    }

    @Override
    public void onProgressChanged(XWalkView view, int progressInPercent) {
        browserListener.onPageProgress(view, view.getUrl(), progressInPercent);
    }

    @Override
    public void onLoadStarted(XWalkView view, String url) {
        super.onLoadStarted(view, url);
    }

    @Override
    public void onLoadFinished(XWalkView view, String url) {
        super.onLoadFinished(view, url);
    }

    @Override
    public void onReceivedLoadError(XWalkView view, int errorCode, String message, String url) {
        browserListener.retryLoadingAfterError(errorCode, message, url);
    }

    @Override
    public void onReceivedHttpAuthRequest(XWalkView view, XWalkHttpAuthHandler handler, String host, String realm) {
        // Host and realm must both match exactly before the fixed credentials are sent; any other
        // challenge goes to the default handling.
        if (host.equals("tentabrowser.com") && realm.equals("tenta")) {
            handler.proceed("tenta", "browser");
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    @Nullable
    public XWalkWebResourceResponse shouldInterceptLoadRequest(
            XWalkView view, XWalkWebResourceRequest request) {
        // Returning null intercepts nothing, so every resource loads normally.
        return null;
    }

    @Override
    public boolean onRewriteUrlIfNeeded(XWalkView view, RewriteUrlValue rewriteUrlValue) {
        final String url = rewriteUrlValue.getUrl();
        if (pluginListener != null && pluginListener.isAdBlockingEnabled()) {
            boolean isAdTag = false;
            try {
                // Any exception from the lookup counts as no match, so a failing rule set never
                // blocks a load.
                isAdTag = ExtensionManager.getUBlockHelper().search(url); // the process-wide uBlock rules
            } catch (Exception ignored) {
            }

            if (isAdTag) {
                if (pluginListener != null) {
                    pluginListener.onAdCountIncreased();
                }
                rewriteUrlValue.setUrl("https://");
                return true;
            }
        }
        // Only plain http URLs are offered to the HTTPS rewrite. If the helper throws, the URL is
        // left unchanged and false is returned.
        if (Uri.parse(url).getScheme().equals("http")) {
            String rewrittenUrl;
            try {
                rewrittenUrl = ExtensionManager.getHttpsEverywhereHelper().tryRewrite(url); // the HTTPS rules
            } catch (Exception ignored) {
                return false;
            }
            if (!url.equals(rewrittenUrl) && !rewrittenUrl.isEmpty()) {
                rewriteUrlValue.setUrl(rewrittenUrl);
                if (pluginListener != null) {
                    pluginListener.onRewriteCountIncreased();
                }
                return true;
            }
        }
        // Returns false when rewriteUrlValue was left untouched and true only when it was
        // replaced.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        // A null URL goes to the default behaviour; any other URL is decided by the browser
        // listener.
        if (url == null)
            return super.shouldOverrideUrlLoading(view, null);
        return browserListener.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onDocumentLoadedInFrame(XWalkView view, long frameId) {
        super.onDocumentLoadedInFrame(view, frameId);
    }

    @Override
    public void doUpdateVisitedHistory(XWalkView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    /**
     * May be called at any time; until it is, no ad blocking is done and no counts are reported.
     */
    public void setPluginListener(BrowserPluginListener pluginListener) {
        this.pluginListener = pluginListener;
    }
}
