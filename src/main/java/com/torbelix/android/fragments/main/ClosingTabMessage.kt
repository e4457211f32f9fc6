/*
 * Describes a tab being closed, from either a URL or a Tab; the two public constructors each set
 * exactly one, and a Tab wins when present.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.Tab

internal class ClosingTabMessage private constructor(private val url: String?, private val tab: Tab?) : () -> Any {
    constructor(url: String) : this(url, null)
    constructor(tab: Tab) : this(null, tab)

    override fun invoke(): Any {
        if (tab != null) return "closing tab $tab"
        return "closing current tab with url '$url'"
    }
}
