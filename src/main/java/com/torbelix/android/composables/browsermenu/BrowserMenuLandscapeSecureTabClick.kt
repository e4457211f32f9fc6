/*
 * Holds a no-argument action; invoking this object runs it with nothing added.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeSecureTabClick(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
