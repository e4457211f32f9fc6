/*
 * Passes every invocation through to the given action, nothing more.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuLandscapeUserAgentClick(
    private val action: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
