/*
 * Builds a loading message naming the fragment's zoneId, computed only when invoked.
 */
package com.torbelix.android.fragments.main

import app.util.GraphicsHelpers

internal class LoadingTabsMessage(private val fragment: ZoneCardFragment) : (() -> Any?) {
    override fun invoke(): Any = with(GraphicsHelpers) { "loading tabs for ".concat(fragment.zoneId) }
}
