package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitCallback_1_11_1(val action: () -> Unit) :
        Function0<Unit> {
    /**
     * Calls action every time it is invoked and keeps no state.
     */
    override fun invoke() {
        this.action()
    }
}
