/*
 * Function object that forwards each invoke call to the wrapped action.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuToggleInnerAction(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }

}
