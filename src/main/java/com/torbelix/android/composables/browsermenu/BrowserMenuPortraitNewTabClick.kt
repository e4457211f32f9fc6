/*
 * Wraps the given action as a Function0 that just calls it.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitNewTabClick(val action: () -> Unit) :
        Function0<Unit> {
    override fun invoke() {
        this.action()
    }
}
