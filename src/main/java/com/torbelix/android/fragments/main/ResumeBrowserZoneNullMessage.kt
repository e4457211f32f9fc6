/*
 * Supplies, as a no-argument function, the fixed text that reports a null zone.
 */
package com.torbelix.android.fragments.main

internal object ResumeBrowserZoneNullMessage : () -> Any {
    override fun invoke(): Any = "zone is null."
}
