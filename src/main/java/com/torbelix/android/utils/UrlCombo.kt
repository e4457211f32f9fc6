package com.torbelix.android.utils

import android.net.Uri
import android.webkit.URLUtil
import org.apache.commons.lang3.StringUtils
import java.net.URL

/**
 * Wrapper class for various ways an URL is represented in Android.
 *
 * This class can represent the same URL in 3 different ways.
 * The raw String input (which is originally a search term)
 * plus two types of URL implementations in Java/Android eco-system
 * There are use-cases where developers would need one or the other.
 * This class provides shortcuts to getting the different representations.
 *
 */
class UrlCombo(
    /**
     * The original URL string entered,
     */
    val input: String?,
    /**
     * URL object of java.net model.
     */
    val url: URL?,
    /**
     * URI object of Android app protocols model.
     */
    val uri: Uri?,
) {

    enum class UrlComboType {
        /** a parsed java.net URL  */
        URL,

        /** `about:blank` equivalent  */
        EMPTY,

        /** raw string - search term  */
        SEARCH_TERM,

        /** Uri with a third-party scheme  */
        INTENT, OTHER
    }

    fun getType(): UrlComboType {
        // A null or blank input is a search term before any other check.
        if (StringUtils.isBlank(input)) return UrlComboType.SEARCH_TERM
        if (StringUtils.equalsAny(input, ABOUT_BLANK, ABOUT_BLANK_HTTP, ABOUT_BLANK_HTTPS))
            return UrlComboType.EMPTY
        // A parsed java.net URL wins over uri.
        if (url != null) return UrlComboType.URL
        if (uri != null) {
            if (StringUtils.equals(uri.scheme, "about")) return UrlComboType.EMPTY
            if (StringUtils.startsWith(uri.toString(), uri.scheme + "://"))
                return if (URLUtil.isNetworkUrl(uri.toString())) UrlComboType.SEARCH_TERM else UrlComboType.INTENT
            // A URI that is only "scheme:" falls through to SEARCH_TERM. Any other form, e.g.
            // "mailto:a", is OTHER.
            if (!StringUtils.equals(
                    uri.toString(),
                    uri.scheme + ":"
                )
            ) return UrlComboType.OTHER
        }
        return UrlComboType.SEARCH_TERM
    }

    override fun toString(): String {
        return "UrlCombo " + getType() + " [" + input + "]"
    }

    companion object {
        const val ABOUT_BLANK = "about:blank"
        const val ABOUT_BLANK_HTTP = "http://"
        const val ABOUT_BLANK_HTTPS = "https://"
    }
}
