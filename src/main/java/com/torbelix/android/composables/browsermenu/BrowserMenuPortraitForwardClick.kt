/*
 * Wraps an action in a function object that forwards each call.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitForwardClick(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
