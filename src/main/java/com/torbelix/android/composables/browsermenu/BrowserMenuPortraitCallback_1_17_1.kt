package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitCallback_1_17_1(val action: () -> Unit) :
        Function0<Unit> {
    /**
     * Runs action on each invoke and holds no state of its own.
     */
    override fun invoke() {
        this.action()
    }
}
