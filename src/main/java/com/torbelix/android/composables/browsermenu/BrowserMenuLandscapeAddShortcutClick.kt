/*
 * Forwards each invocation straight to the wrapped no-argument action.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeAddShortcutClick(
    private val action : Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
