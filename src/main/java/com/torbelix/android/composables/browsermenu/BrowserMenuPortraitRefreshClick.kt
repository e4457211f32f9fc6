/*
 * Adapts the given action to Function0; invoke runs it unchanged.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitRefreshClick(val action: () -> Unit) :
        Function0<Unit> {
    override fun invoke() {
        this.action()
    }
}
