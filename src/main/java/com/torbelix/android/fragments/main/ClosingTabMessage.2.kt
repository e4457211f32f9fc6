package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.Tab

internal class ClosingTabMessage(private val tab: Tab) : (() -> Any?) {
    /**
     * The tab's string form is computed each time this is invoked.
     */
    override fun invoke(): Any = "closing tab $tab"
}
