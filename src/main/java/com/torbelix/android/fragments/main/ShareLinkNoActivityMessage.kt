/*
 * Supplies, as a no-argument function, the fixed text that reports a null activity.
 */
package com.torbelix.android.fragments.main

internal object ShareLinkNoActivityMessage : () -> Any {
    override fun invoke(): Any = "activity is null!"
}
