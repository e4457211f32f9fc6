/*
 * Runs an action by handing it, wrapped in BrowserMenuToggleInnerAction, to the cutter's
 * processEvent rather than calling it directly.
 */
package com.torbelix.android.composables.browsermenu

import com.torbelix.android.composables.utils.MultipleEventsCutterManager

internal class BrowserMenuToggleCutterAction (
    private val cutter: MultipleEventsCutterManager,
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        cutter.processEvent(BrowserMenuToggleInnerAction(action))
    }

}
