/*
 * Supplies, as a no-argument function, the fixed text for aborting when no activity remains.
 */
package com.torbelix.android.fragments.main

internal object ShareLinkActivityGoneMessage : () -> Any {
    override fun invoke(): Any = "we no longer have an activity, aborting."
}
