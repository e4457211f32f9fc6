/*
 * Wraps a no-argument action as a function object; invoking it runs the action.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeAddToClick(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
