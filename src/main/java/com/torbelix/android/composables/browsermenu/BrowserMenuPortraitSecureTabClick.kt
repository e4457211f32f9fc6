/*
 * Wraps the given action so that invoke simply calls it.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitSecureTabClick(val action: () -> Unit) :
        Function0<Unit> {
    override fun invoke() {
        this.action()
    }
}
