/*
 * Formats the captured flag only when invoked, for example false gives "isSecure false".
 */
package com.torbelix.android.fragments.main

private class SecureStatusMessage(val secure: Boolean) : Function0<Any?> {
    override fun invoke(): Any? {
        return "isSecure $secure"
    }
}
