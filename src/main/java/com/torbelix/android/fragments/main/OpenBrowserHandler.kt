/*
 * Callback that forwards a URL string to the fragment's openBrowser.
 */
package com.torbelix.android.fragments.main

class OpenBrowserHandler(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.openBrowser(url)
    }
}
