/*
 * Logs the fragment's tab as it stands at invoke time, after a URL change.
 */
package com.torbelix.android.fragments.main

internal class TabAfterUrlChange(private val fragment: BrowserFragment) : () -> Any {

    override fun invoke(): Any {
        return "tab  after url change: ${fragment.tab}"
    }
}
