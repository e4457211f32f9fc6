/*
 * Holds the given action and runs it on each invoke call.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitShareClick(val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        this.action()
    }
}
