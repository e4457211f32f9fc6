package com.torbelix.android.fragments.main

internal class `BrowserFragment$init$5$1`(
    private val changed: Boolean
) : () -> Any? {

    /**
     * For example, changed = false gives "zone is still null, while adblock NOT changed".
     */
    override fun invoke() = "zone is still null, while adblock ${if (changed) "" else "NOT "}changed"

}
