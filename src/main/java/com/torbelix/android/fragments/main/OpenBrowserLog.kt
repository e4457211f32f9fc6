/*
 * Lazy log message naming the URL a new tab is created for.
 */
package com.torbelix.android.fragments.main

internal class OpenBrowserLog(private val url: String) : Function0<String> {
    
    override fun invoke(): String = "creating tab for $url"
}
