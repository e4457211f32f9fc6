/*
 * Wraps a callback as a function object that runs it when invoked.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuButtonAction(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }

}
