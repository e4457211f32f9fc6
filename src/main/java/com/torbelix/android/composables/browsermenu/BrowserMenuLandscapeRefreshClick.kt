/*
 * Wraps a no-argument action, usable wherever a function of type () -> Unit is expected.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeRefreshClick(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
