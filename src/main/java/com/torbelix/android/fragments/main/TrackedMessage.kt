/*
 * Supplies, when invoked, a message with the tracked flag, printing null when unset.
 */
package com.torbelix.android.fragments.main

internal class TrackedMessage(private val tracked: Boolean?) : () -> Any? {
    override fun invoke(): Any = "page is tracked: $tracked"
}
