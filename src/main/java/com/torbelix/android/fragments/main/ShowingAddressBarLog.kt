/*
 * Builds, when invoked, a fixed log message saying the address bar is shown.
 */
package com.torbelix.android.fragments.main

internal class ShowingAddressBarLog : () -> Any {
    override fun invoke() = "showing addressbar"
}
