/*
 * Wraps an action as a callable that hands each call to MultipleEventsCutterManager as a new
 * MenuIconButtonEvent, instead of running it directly.
 */
package com.torbelix.android.composables.browsermenu

import com.torbelix.android.composables.utils.MultipleEventsCutterManager

internal class MenuIconButtonCutter(
    private val manager: MultipleEventsCutterManager,
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        manager.processEvent(MenuIconButtonEvent(action))
    }
}
