package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitCallback_1_19_1(val action: () -> Unit) : Function0<Unit> {
    /**
     * Every invoke calls action again and keeps no state between calls.
     */
    override fun invoke() {
        this.action()
    }
}
