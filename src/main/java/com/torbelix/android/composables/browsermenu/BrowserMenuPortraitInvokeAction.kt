/*
 * Forwards each call to the wrapped action through a function object.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitInvokeAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
