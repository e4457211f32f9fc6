/*
 * Holds one no-argument action and runs it each time it is invoked.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeHistoryClick(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
