/*
 * Calls the wrapped action whenever this object is invoked.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeNukeClick(
    private val action: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
