/*
 * Runs the wrapped no-argument action each time this is invoked.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeBookmarksClick(
    private val action : Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
