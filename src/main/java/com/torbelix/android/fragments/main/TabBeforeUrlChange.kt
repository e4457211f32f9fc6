/*
 * Logs the fragment's tab, read when invoked, before a URL change is applied.
 */
package com.torbelix.android.fragments.main

internal class TabBeforeUrlChange(private val fragment: BrowserFragment) : () -> Any {

    override fun invoke(): Any {
        return "tab before url change: ${fragment.tab}"
    }
}
