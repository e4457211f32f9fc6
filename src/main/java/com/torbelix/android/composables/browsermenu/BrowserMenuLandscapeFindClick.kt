/*
 * Function object that forwards each invocation straight to its wrapped no-argument action.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeFindClick(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
