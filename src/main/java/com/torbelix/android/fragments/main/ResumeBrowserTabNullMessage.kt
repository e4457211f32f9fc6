/*
 * Supplies, as a no-argument function, the fixed text that reports a null tab.
 */
package com.torbelix.android.fragments.main

internal object ResumeBrowserTabNullMessage : () -> Any {
    override fun invoke(): Any = "tab is null."
}
