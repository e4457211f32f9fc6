/*
 * Wraps a no-argument action; every invoke call simply runs that action once.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeNewTabClick(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
