/*
 * Lazily builds the log text for a missing zone, inserting NOT when the adblock signal was false.
 */
package com.torbelix.android.fragments.main

internal class BrowserFragmentZoneNullMessage(
    private val changed: Boolean
) : () -> Any? {

    override fun invoke() = "zone is still null, while adblock ${if (changed) "" else "NOT "}changed"

}
