package com.torbelix.android.fragments.main

/**
 * Message supplier that reports the secure flag, built only when invoked.
 */
private class BrowserFragmentUpdateSecurityStatus1(val b: Boolean) : Function0<Any?> {
    override fun invoke(): Any? {
        return "isSecure $b"
    }
}
