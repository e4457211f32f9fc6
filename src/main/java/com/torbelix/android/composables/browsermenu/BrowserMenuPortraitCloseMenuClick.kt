/*
 * Wraps a callback in a function object that forwards each call.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitCloseMenuClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
