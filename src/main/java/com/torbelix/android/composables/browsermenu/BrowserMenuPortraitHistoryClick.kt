/*
 * Holds the given action and runs it whenever invoke is called.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitHistoryClick(val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        this.action()
    }
}
