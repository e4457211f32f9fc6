/*
 * Delegates each call directly to the supplied no-argument action.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeCloseTabClick(
    private val action : Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
