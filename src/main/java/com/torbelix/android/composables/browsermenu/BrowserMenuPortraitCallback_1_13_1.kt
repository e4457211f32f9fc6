package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitCallback_1_13_1(val action: () -> Unit) :
        Function0<Unit> {
    /**
     * Each invoke runs action again, so repeated calls repeat it.
     */
    override fun invoke() {
        this.action()
    }
}
