/*
 * Adapts the given action to Function0, invoking it unchanged.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitFindClick(val action: () -> Unit) :
        Function0<Unit> {
    override fun invoke() {
        this.action()
    }
}
