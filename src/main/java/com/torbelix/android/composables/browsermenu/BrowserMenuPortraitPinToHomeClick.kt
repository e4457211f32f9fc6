/*
 * Stores the given action and forwards each invoke call to it.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitPinToHomeClick(val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        this.action()
    }
}
