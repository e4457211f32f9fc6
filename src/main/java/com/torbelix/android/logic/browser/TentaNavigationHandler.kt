/*
 * Decides whether a URL that a web page navigates to should leave the browser, and if so, which
 * Android activity it goes to. handleNavigation passes web schemes through, maps a fixed set of
 * schemes to dial, view or SMS intents, and otherwise parses the URL as an intent URI. It screens
 * that URI by page-transition bits, fallback URL and same-host handler checks before handing it to
 * the RedirectIntentHandler. Last of all, it tries an application MIME type taken from the file
 * extension. A fallback URL is kept in a field only when the store fallback path is taken, and
 * resetFallbackUrl clears it.
 */
package com.torbelix.android.logic.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.torbelix.android.utils.Logger
import com.torbelix.xwalk.refactor.UrlUtilities
import com.torbelix.xwalk.refactor.XWalkNavigationHandler
import java.net.URI
import org.chromium.build.BuildConfig
import org.chromium.content_public.browser.NavigationHandle

/**
 * Needs a Context to start activities and query handlers, and a RedirectIntentHandler that
 * receives intent-scheme URLs once they pass every check.
 */
class TentaNavigationHandler(private val context: Context,
                             private val redirectIntentHandler: RedirectIntentHandler) : XWalkNavigationHandler {

    /**
     * Set only when the redirect handler throws and an app-store intent is tried instead; read
     * through getFallbackUrl and cleared by resetFallbackUrl.
     */
    private var fallbackUrl: String? = null
    override fun getFallbackUrl(): String? = fallbackUrl


    /**
     * Returns false for accepted schemes and for URLs no branch claims. Returns true once an
     * activity is started, the redirect handler accepts the intent, or a MIME viewer resolves.
     */
    override fun handleNavigation(params: NavigationHandle): Boolean {
        val url = params.url.spec

        if (BuildConfig.ENABLE_ASSERTS) {
            Logger.BROWSER.d { "handleNavigation $url" }
        }
        // Schemes that UrlUtilities accepts stay in the browser, so nothing below sees them.
        if (UrlUtilities.isAcceptedScheme(params.url)) {
            return false
        }
        if (BuildConfig.ENABLE_ASSERTS) {
            Logger.BROWSER.d { "handleNavigation AcceptedScheme ${params.url.scheme}" }
        }
        val intent: Intent?
        if (!url.startsWith("wtai://")) {
            if (url.startsWith("tel:")) {
                intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(url)
            } else if (url.startsWith("geo:")) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
            } else if (url.startsWith("mailto:")) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
            } else if (url.startsWith("sms:")) {
                intent = Intent(Intent.ACTION_VIEW)

                // Get address
                var address: String? = null
                // For example, "sms:123?body=hi" gives address "123" and sms_body "hi"; without a
                // "?", everything after "sms:" is the address.
                var parmIndex = url.indexOf('?')
                if (parmIndex == -1) {
                    address = url.substring(4)
                } else {
                    address = url.substring(4, parmIndex)

                    // Check for query parameters
                    val uri = Uri.parse(url)
                    val query = uri.query
                    if (query != null) {
                        val queryCheck: String
                        queryCheck = "body="
                        // The body is read only when it is the first query parameter, so
                        // "sms:123?x=1&body=hi" sends no body.
                        if (query.startsWith(queryCheck)) {
                            val query = query.substring(queryCheck.length)
                            intent.putExtra("sms_body", query)
                        }
                    }
                }
                intent.putExtra("address", address)
                // The data is rebuilt from the address alone, which drops the query from the URI
                // that is sent.
                intent.setDataAndType(Uri.parse("sms:$address"), "vnd.android-dir/mms-sms")
            } else if (url.startsWith("market:")) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
            } else if (url.startsWith("magnet:")) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
            } else {
                intent = null
            }
        } else {
            intent = if (url.startsWith("wtai://wp/mc;")) {
                // wtai://wp/mc;number
                // number=string(ascii-digits)
                // "tel:" + number
                val number = url.substring(13)
                val telNumber = "tel:" + number
                val i = Intent(Intent.ACTION_DIAL)
                i.data = Uri.parse(telNumber)
                i
            } else {
                null
            }
        }

        if (BuildConfig.ENABLE_ASSERTS) {
            Logger.BROWSER.d { "handleNavigation intent $intent" }
        }
        // The scheme did not match any fixed case above, so the URL is tried as an intent URI.
        if (intent == null) {
            // The lower byte of the page transition holds the core transition type
            val intentReason = params.pageTransition() and 0xff
            // The names treat core type 0 as a link click and type 7 as a form submission.
            val isLink = intentReason == 0
            val isForm = intentReason == 7
            val isFromPrimaryApi = (params.pageTransition() and 0x8000000) != 0
            val isExplicit = (params.pageTransition() and 0x1000000) != 0
            val isSchemeOkForRedirect: Boolean
            // True only when the URL parses as java.net.URI and its scheme is not an accepted one;
            // a parse failure gives false.
            isSchemeOkForRedirect = try {
                val uri = URI(url)
                !UrlUtilities.isAcceptedScheme(uri)
            } catch (urie: Exception) {
                false
            }
            val isExternalProtocol = isSchemeOkForRedirect
            val isFromRedirect = intentReason == 1 && params.isRedirect &&
                    isSchemeOkForRedirect
            var fallbackUrl: String? = null
            var hasFallback = false
            var intent: Intent? = null
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (ex: Exception) {
                Logger.BROWSER.et(ex) { "Bad URI=$url" }
            }
            if (intent != null) {
                // The fallback extra is kept only if UrlUtilities allows it for fallback
                // navigation; otherwise it is discarded and hasFallback stays false.
                fallbackUrl = UrlUtilities.safeGetStringExtra(intent, EXTRA_BROWSER_FALLBACK_URL)
                if (fallbackUrl != null && UrlUtilities.isValidForIntentFallbackNavigation(fallbackUrl)) {
                    hasFallback = true
                } else {
                    fallbackUrl = null
                }
            }
            var shouldProceed = false
            if (intent != null && !isExplicit) {
                // Since && binds tighter than ||, this proceeds for a link not from the primary
                // API, a link from it that is a redirect, a form redirect, or isFromRedirect. An
                // explicit transition never proceeds.
                shouldProceed = isLink && !isFromPrimaryApi || isLink
                        && isFromPrimaryApi && params.isRedirect || isForm && params.isRedirect ||
                        isFromRedirect
            }
            // Any URL containing youtube.com with a pairingCode query parameter stays in the
            // browser, whatever the checks above decided.
            if (Regex(".*youtube\\.com.*[?&]pairingCode=.*").matches(url)) {
                shouldProceed = false
            }
            if (shouldProceed) {
                if (hasFallback) {
                    // The fallback URL is removed so the target app does not receive it; it is
                    // still passed to the redirect handler separately.
                    intent!!.removeExtra(EXTRA_BROWSER_FALLBACK_URL)
                }
                intent!!.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing the component on the intent and on its selector, and adding BROWSABLE,
                // makes resolution go by action, data and categories, never by a class named in
                // the URL.
                intent.component = null
                val selector = intent.selector
                if (selector != null) {
                    selector.addCategory(Intent.CATEGORY_BROWSABLE)
                    selector.component = null
                }
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                if (shouldProceed) {
                    if (!isExternalProtocol) {
                        // For schemes that are not external protocols, the URL leaves the browser
                        // only if a specialized handler is installed.
                        shouldProceed = UrlUtilities.isSpecializedHandlerAvailable(context, intent)
                        if (shouldProceed && params.referrerUrl != null) {
                            if (isLink || isForm) {
                                // Don't use specialized handler for same host.
                                var currentUri: URI? = null
                                var referrerUri: URI? = null
                                try {
                                    currentUri = URI(url)
                                    referrerUri = URI(params.referrerUrl.spec)
                                } catch (ex: Exception) {
                                }
                                if (currentUri != null && referrerUri != null &&
                                        TextUtils.equals(currentUri.host, referrerUri.host)) {
                                    var referrerIntent: Intent? = null
                                    try {
                                        referrerIntent = Intent.parseUri(params.referrerUrl.spec,
                                                Intent.URI_INTENT_SCHEME)
                                    } catch (ex: Exception) {
                                    }
                                    if (referrerIntent != null) {
                                        val currentIntentHandlersList = UrlUtilities.getIntentHandlers(context, intent)
                                        val referrerIntentHandlersList = UrlUtilities.getIntentHandlers(context, referrerIntent)
                                        // When the page links within its own host and the
                                        // referrer's handlers already cover every handler of the
                                        // new URL, the navigation stays in the browser.
                                        if (referrerIntentHandlersList.containsAll(currentIntentHandlersList)) {
                                            shouldProceed = false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (shouldProceed) {
                    try {
                        // The handler's answer becomes the result. The third argument is true only
                        // for a primary main-frame navigation from the primary API.
                        shouldProceed = redirectIntentHandler.handleRedirectIntent(intent, fallbackUrl,
                                params.isInPrimaryMainFrame && isFromPrimaryApi)
                    } catch (ex: Throwable) {
                        shouldProceed = false
                        // After any throwable from the handler, an intent that names a package
                        // falls back to that package's app-store details page. That page is tagged
                        // with this app's package as referrer.
                        var packageName = intent!!.getPackage()
                        if (packageName != null) {
                            var marketIntent: Intent?
                            try {
                                marketIntent = Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageName
                                                + "&referrer=" + context.packageName))
                                marketIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                                marketIntent.setPackage("com.android.vending")
                                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                if (hasFallback) {
                                    // Only here is the field set, so getFallbackUrl returns a
                                    // value only after this path.
                                    this.fallbackUrl = fallbackUrl
                                }
                                shouldProceed = redirectIntentHandler.handleRedirectIntent(marketIntent, fallbackUrl,
                                        params.isInPrimaryMainFrame && isFromPrimaryApi)
                            } catch (ex1: ActivityNotFoundException) {
                                shouldProceed = false
                            }
                        }
                    }
                }
            }
            if (shouldProceed) {
                return true
            }
        }

        // This is the intent built from the fixed schemes above; the parsed intent of the previous
        // block is local to that block.
        if (intent != null) {
            try {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                return true // can start activity for this URL
            } catch (e: ActivityNotFoundException) {
            }
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        // For example, "…/doc.pdf" yields "pdf" and "application/pdf", so a PDF viewer is sought.
        // XHTML and XML are excluded and stay in the browser.
        if (mimeType != null && mimeType.startsWith("application/")
                && mimeType != "application/xhtml+xml" && mimeType != "application/xml") {
            val myIntent = Intent()
            myIntent.action = Intent.ACTION_VIEW
            myIntent.setDataAndType(Uri.parse(url), mimeType)
            val acti = myIntent.resolveActivity(context.packageManager)
            if (acti != null) {
                try {
                    if (context !is Activity) {
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(myIntent)
                } catch (e: ActivityNotFoundException) {
                }
                // True is returned once an activity resolves, even if startActivity then throws
                // ActivityNotFoundException.
                return true
            }
        }
        return false
    }

    /**
     * Clears the fallback stored by the app-store path; the local fallbackUrl in handleNavigation
     * is unaffected.
     */
    override fun resetFallbackUrl() {
        fallbackUrl = null
    }

    companion object {
        /**
         * Intent extra key that an intent URI uses to carry a web fallback address.
         */
        const val EXTRA_BROWSER_FALLBACK_URL = "browser_fallback_url"
    }

}
