/*
 * Supplies, when invoked, a message with the fragment's current navigation source.
 */
package com.torbelix.android.fragments.main

internal class NavSourceMessage(private val fragment: UpsellFragment) : () -> Any? {
    override fun invoke(): Any = "nav source is ${fragment.navSrc}"
}
