package com.torbelix.android.fragments.main

/**
 * Message supplier that reports the network-available flag, built only on invoke.
 */
private class BrowserFragmentUpdateBrowsingPermitted1(val b: Boolean) : Function0<Any?> {
    override fun invoke(): Any? {
        return "setting network available: $b"
    }
}
