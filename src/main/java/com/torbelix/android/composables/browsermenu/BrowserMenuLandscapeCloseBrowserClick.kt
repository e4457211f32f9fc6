/*
 * Invoking this object simply calls the action it was given.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeCloseBrowserClick(
    private val action : Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
