/*
 * Filters and rewrites each outgoing browser request before it is sent, and reports what it did
 * through two listeners. willStartRequest hands non-http main-frame URLs off as intents. For other
 * requests it upgrades http URLs through the EFF agent, then runs the adblock test and the
 * phishing test on the possibly upgraded URL, marks blocked requests with an error code and writes
 * the final URL back to the request. The other callbacks log, forward load errors for a retry,
 * report deep-link redirects and answer one auth challenge. The companion builds the client-hint
 * data and the user-agent string from the same brand and version values.
 */
package com.torbelix.android.logic.browser

import android.net.Uri
import android.os.Build
import com.torbelix.android.logic.XWalkWarmup
import com.torbelix.android.utils.DomainUtils
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.Logger
import com.torbelix.xwalk.refactor.XWalkClientHints
import com.torbelix.xwalk.refactor.XWalkHttpAuthHandler
import com.torbelix.xwalk.refactor.XWalkResourceClient
import com.torbelix.xwalk.refactor.XWalkResourceRequest
import com.torbelix.xwalk.refactor.XWalkView
import com.torbelix.xwalk.refactor.XWalkWebResourceRequest
import java.util.Arrays
import java.util.Locale
import org.apache.commons.lang3.RandomStringUtils
import org.apache.commons.lang3.StringUtils
import org.chromium.components.embedder_support.util.WebResourceResponseInfo
import org.chromium.url.GURL

/**
 * Keeps both listeners for the lifetime of the client; whitelisting, blocking lookups and all
 * counters go through pluginListener.
 */
class TentaResourceClient(

    //  listener for important events leading to callbacks in xwalk instance
    private val resourceClientListener: ResourceClientListener,
    // listener for our plugin stuff - adblock, eff, etc.
    private val pluginListener: BrowserPluginListener
) : XWalkResourceClient() {

    /**
     * retryLoadingAfterError is called from onReceivedLoadError with the error data passed through
     * unchanged.
     */
    interface ResourceClientListener {
        fun retryLoadingAfterError(errorCode: Int, description: String?, failingUrl: String?)

        @Deprecated("")
        fun shouldOverrideUrlLoading(xWalkView: XWalkView, url: String?): Boolean
    }

    /**
     * Runs for each request before it is sent. The steps must stay in this order: adblock and
     * webshield test checkedUrl, which already holds the EFF upgrade, and the write-back at the
     * end uses whatever checkedUrl the earlier steps left.
     */
    override fun willStartRequest(request: XWalkResourceRequest) {

        //  log request details
        Logger.BROWSER.i { "request url before rewrite: ${request.currentUrl.spec}" } //  real reqeust resource url
        //  load the request details
        val url = request.currentUrl.spec
        // siteUrl below is url for main-frame requests and this cookie site otherwise, so
        // whitelisting a page also exempts the assets loaded inside it.
        val site = request.siteForCookies.spec
        // The initiator is passed to the adblock test as the referrer.
        val referrer = request.requestInitiator.spec
        val isMainFrame = request.isMainPage
        //  this string will be used for all those checks
        val siteUrl = if (isMainFrame) url else site
        //  log url and type
        Logger.BROWSER.i { "rewriteurl from ${if (isMainFrame) "main-" else "sub-"}frame :: \n$url \n$siteUrl \n$site \n$referrer" }

        val uri = Uri.parse(url)
        // Uri.parse leaves a missing scheme as null, and Kotlin's nullable equals returns false
        // against "http", so a main-frame URL without a scheme also takes the intent branch.
        // Non-http subframe requests fall through to the checks below.
        when {
            //  non-http main page requests are handed over as intents and halted
            !uri.scheme.equals("http") &&
                    !uri.scheme.equals("https") &&
                    request.isMainPage -> {

                // The URL goes to the plugin listener and the request is failed with a custom
                // code, so the view does not load it itself.
                pluginListener.onIntenUrl(url);
                request.setErrorCode(-3) //  custom error code
                Logger.BROWSER.d { "non-http request detected, haltin: $uri" }
            }
            else -> {
                //  url used for all further checks (possibly upgraded to https)
                var checkedUrl = url
                //  whether the request url has to be replaced by checkedUrl
                var rewrite = false
                //  http -> https checks
                if ("http" == uri.scheme) {
                    //  check if EFF agen is loaded
                    val eff = EFFAgent.get()
                    //  force http->https transformation
                    val eur = eff?.upgrade(url) ?: url
                    //  check if url was rewritten
                    if (eur.isNotBlank() && !StringUtils.equals(url, eur)) {
                        Logger.ASSET.d{ "EFF rewrite in resource client [${url}] vs [$eur]" }
                        // Counted once per upgraded request. With no agent loaded, eur falls back
                        // to url and this branch is skipped.
                        pluginListener.onRewriteCountIncreased();
                        rewrite = true
                    }
                    checkedUrl = eur
                }

                //  adblock checks
                if(pluginListener.adBlockAvailable) {
                    //  check for whitelisted using cache layer
                    var isWhitelisted = isMainFrame || pluginListener.isWhitelistedInCache(siteUrl)
                    //  need to perform real check?
                    if(!isWhitelisted) {
                        //  check in the db
                        isWhitelisted = try {
                            //  are we whitelisted?
                            if (pluginListener.isWhitelisted(siteUrl)) {
                                // This is reached only for a subframe whose site missed the cache,
                                // because isMainFrame or a cache hit already set isWhitelisted.
                                pluginListener.onWhitelistedSite(siteUrl)
                                true
                            } else false
                        }
                        //  exception?
                        catch (e: Exception) {
                            // A failing lookup counts as not whitelisted, so the request still
                            // goes through the adblock test.
                            false
                        }
                    }
                    //  main request? or whitelisted?
                    if (!isMainFrame && !isWhitelisted) {
                        // Only subframe requests from non-whitelisted sites get here; main-frame
                        // requests are never tested.
                        val tester = pluginListener.adBlockAgent
                        val level = tester?.test(checkedUrl, "", referrer)
                        //  without an agent the request is blocked
                        val shouldBlock = level == null || 1 < level
                        // For example, level 1 or lower lets the request through, level 2 blocks
                        // it, and a null level (no agent) blocks as well.
                        if (shouldBlock) {
                            Logger.ASSET.d { "AB BLOCKING $tester -- $checkedUrl" }
                            //  increment count of blocked asset
                            pluginListener.onAdCountIncreased();
                            //  perform real block (come on)
                            request.setErrorCode(-22) //  custom error code
                            //  mark url for rewrite
                            rewrite = true
                        } else {
                            Logger.ASSET.v { "AB ALLOWING ${pluginListener.adBlockAgent} -- $checkedUrl" }
                        }
                    } else {
                        // Reached both for main-frame requests and for assets of whitelisted
                        // sites.
                        Logger.ASSET.v { "AB ALLOWING (WL) " + pluginListener.adBlockAgent + " -- " + checkedUrl }
                    }
                }

                //  webshield checks
                if(pluginListener.webShieldAvailable &&
                        (!StringUtils.equals(checkedUrl, "https://")) &&
                        !StringUtils.startsWith(checkedUrl, "data:") &&
                        !pluginListener.isUnshielded(checkedUrl)) {
                    if (pluginListener.isPhishing(checkedUrl)) {
                        Logger.ASSET.d { "WS BLOCKING selvoVel -- $checkedUrl" }
                        //  increment count of blocked asset
                        pluginListener.onFilteredPhishingCountIncreased();
                        //  perform real block (come on)
                        request.setErrorCode(-22) //  custom error code
                        //  site check?
                        if(isMainFrame) {
                            // Only main-frame blocks notify the listener, and any exception from
                            // it is swallowed so the block still completes.
                            try {
                                pluginListener.onWebShieldBlockedSite(checkedUrl)
                            } catch (e: Exception) {  }
                        }
                        rewrite = true
                    }
                }
                if(rewrite) {
                    // The URL is replaced only when EFF upgraded it or a block happened, so a
                    // blocked request carries the upgraded URL together with its error code.
                    request.currentUrl = GURL(checkedUrl);
                }

                // Called for every request that reaches this branch, blocked ones included; when
                // no main domain can be derived, an empty string is passed.
                pluginListener.onRealIpHidden(DomainUtils.getMainDomain(checkedUrl) ?: "");
            }

        }

        // Matches the first log line unless rewrite was set.
        Logger.BROWSER.i { "request url after  rewrite: ${request.currentUrl.spec}" }
    }

    override fun onLoadStarted(view: XWalkView, url: String) {
        super.onLoadStarted(view, url)
    }
    
    override fun onLoadFinished(view: XWalkView, url: String) {
        super.onLoadFinished(view, url)
    }

    companion object {

        /**
         * Each value is set through a static setter on XWalkClientHints, so every call overwrites
         * what the previous call set.
         */
        fun setClientHints(isMobile: Boolean) {
            // substringBefore cuts at the first dash, so "7.3.0-p2" becomes "7.3.0".
            val userMajorVersion = StringUtils.substringBefore("7.3.0-p2", "-")
            XWalkClientHints.setMobile(isMobile)
            XWalkClientHints.setFullVersion("7.3.0-p2")
            XWalkClientHints.setPlatform("Android")
            XWalkClientHints.setPlatformVersion(Build.VERSION.RELEASE)
            // Arrays.toString renders the ABI array as a bracketed, comma-separated list.
            XWalkClientHints.setArchitecture(Arrays.toString(Build.SUPPORTED_ABIS))
            // Browser Brand + version
            val brandVersionsList = ArrayList<XWalkClientHints.UserAgentBrand>()

            // The single brand entry gets the major version by splitting at dots ("7.3.0" gives
            // "7") and the full "7.3.0" as its second version.
            brandVersionsList.add(
                XWalkClientHints().UserAgentBrand(
                    LinkManager.current().USER_AGENT_BRAND,
                    userMajorVersion.split("\\.".toRegex()).toTypedArray()[0],
                    userMajorVersion
                )
            )

            XWalkClientHints.setUserAgentBrandList(brandVersionsList.toTypedArray())
        }

        @JvmStatic
        fun getUserAgent(isMobile: Boolean): String {
            var userAgent = ""
            val locale = Locale.getDefault().language
            // The mobile platform part includes a fresh 10-character random alphanumeric token on
            // every call, so repeated calls usually return different strings.
            if (isMobile) {
                //mobile
                userAgent = String.format ("Linux; Android %1\$s; %2\$s; %3\$s; %4\$s",
                        Build.VERSION.RELEASE,
                        RandomStringUtils.randomAlphanumeric(10),
                        "U",
                        locale
                        )
            } else {
                //desktop
                userAgent = String.format ("X11; Linux; %1\$s; %2\$s", "U", locale)
            }

            // The Chrome token is added only once XWalkWarmup reports warmed up, so a string built
            // before warm-up lacks it.
            val chrome = if(XWalkWarmup.isWarmedUp) " Chrome/109.0.5414.85" else ""
            // Example for desktop before warm-up with locale "en": "Mozilla/5.0 (X11; Linux; U;
            // en) AppleWebKit/537.36 (KHTML, like Gecko) BRAND/7.3.0 Safari/537.36", with BRAND
            // being USER_AGENT_BRAND. The mobile form adds " Mobile" right after the Chrome token,
            // and the positional arguments let 537.36 appear twice.
            userAgent = String.format (
                "Mozilla/5.0 (%1\$s) AppleWebKit/%2\$s (KHTML, like Gecko)%3\$s%5\$s %6\$s/%4\$s Safari/%2\$s",
                userAgent,
                "537.36",
                chrome,
                StringUtils.substringBefore("7.3.0-p2", "-"),
                if (isMobile) " Mobile" else "",
                LinkManager.current().USER_AGENT_BRAND)

            return userAgent
        }
    }

    /**
     * The order of the constants matters, because forValue maps an integer to the constant at that
     * ordinal.
     */
    enum class UrlNavType {
        LinkClicked, FormSubmitted, BackForward, Reload, FormResubmitted, Other;

        companion object {
            /**
             * Any index outside 0..5, negatives included, throws and falls back to Other; for
             * example, 2 gives BackForward and 9 gives Other.
             */
            fun forValue(value: Int): UrlNavType {
                return try {
                    values()[value]
                } catch (e: Exception) {
                    Other
                }
            }
        }
    }

    override fun onDocumentLoadedInFrame(view: XWalkView, frameId: Long) {
        super.onDocumentLoadedInFrame(view, frameId)

        Logger.BROWSER.i { "frameId: $frameId" }

    }

    /**
     * Logs the error and hands it to the listener for a retry; the base implementation is not
     * called.
     */
    override fun onReceivedLoadError(view: XWalkView, errorCode: Int, description: String, failingUrl: String) {

        Logger.BROWSER.e { "$errorCode: $description; url: $failingUrl" }

        resourceClientListener.retryLoadingAfterError(errorCode, description, failingUrl)
    }

    override fun doUpdateVisitedHistory(view: XWalkView, url: String, isReload: Boolean) {

        // Only logs; the history update itself stays with the base class.
        Logger.BROWSER.i { "url: $url --- isReload: $isReload" }
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onReceivedHttpAuthRequest(
        view: XWalkView,
        handler: XWalkHttpAuthHandler,
        host: String,
        realm: String
    ) {
        Logger.BROWSER.i { "HTTP AUTH for $host: $realm" }
        // Only this one host and realm pair is answered with the fixed credentials; every other
        // challenge goes to the base handling.
        if (host == "browser.example" && realm == "example") {
            handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD")
        } else super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    /**
     * The request is not modified here, so both log lines show the same URL.
     */
    override fun willRedirectRequest(request: XWalkResourceRequest) {
        Logger.BROWSER.i { "request url before rewrite: ${request.currentUrl.spec}" } //  real reqeust resource url
        Logger.BROWSER.i { "request url after  rewrite: ${request.currentUrl.scheme} -- ${request.currentUrl.spec}" } //  real reqeust resource url

        // A redirect whose scheme equals the deeplink scheme is reported with its full URL; other
        // redirects continue unchanged.
        if (StringUtils.equals(request.currentUrl.scheme, LinkManager.current().deeplinkScheme)) {
            pluginListener.onRedirectToDeepLink(request.currentUrl.spec)
        }
    }

    override fun shouldInterceptLoadRequest(
        view: XWalkView,
        request: XWalkWebResourceRequest
    ): WebResourceResponseInfo? {

        Logger.BROWSER.v {
            "[thread id: ${Thread.currentThread().id}], main frame: ${request.isForMainFrame} request url: ${request.url}, request headers: ${request.requestHeaders}" //  real reqeust resource url
        }

        // Returns null for every request, so no response is substituted here; the method only logs
        // the thread and the headers.
        return null
    }
}
