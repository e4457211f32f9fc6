/*
 * Function object whose invoke runs the wrapped action and returns its Unit result.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapePinToHomeClick(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = action()
}
