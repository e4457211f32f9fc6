/*
 * Pairs the given progress value with the fragment's isLoading flag, read when invoked, in one log
 * line.
 */
package com.torbelix.android.fragments.main

internal class PageProgressMessage(private val progress: Int,
                                   private val fragment: BrowserFragment) : () -> Any {

    override fun invoke(): Any {
        return "progress $progress --> isLoading: ${fragment.isLoading}"
    }
}
