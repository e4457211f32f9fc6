package com.torbelix.android.fragments.main

/**
 * true yields "desktop" and false "mobile". The text is built only when invoked.
 */
private class BrowserFragmentToggleUserAgent1(val b: Boolean) : Function0<Any?> {
    override fun invoke(): Any? {
        return if (b) "desktop" else "mobile"
    }
}
