package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitCallback_1_21_1(val action: () -> Unit) : Function0<Unit> {
    /**
     * Runs action each time it is invoked, with no state kept.
     */
    override fun invoke() {
        this.action()
    }
}
