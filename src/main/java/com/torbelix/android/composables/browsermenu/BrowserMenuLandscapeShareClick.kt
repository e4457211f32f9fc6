/*
 * Function object forwarding each invoke to the no-argument action given at construction.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeShareClick(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
