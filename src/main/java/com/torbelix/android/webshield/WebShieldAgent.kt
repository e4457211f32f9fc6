/*
 * Defines the single check offered by the web shield: whether a URL is phishing.
 */
package com.torbelix.android.webshield

interface WebShieldAgent {
    fun isPhishing(url: String?): Boolean
}
