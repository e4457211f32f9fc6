package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitCallback_1_23_1(val action: () -> Unit) : Function0<Unit> {
    /**
     * Calls action on every invoke and keeps no state between calls.
     */
    override fun invoke() {
        this.action()
    }
}
