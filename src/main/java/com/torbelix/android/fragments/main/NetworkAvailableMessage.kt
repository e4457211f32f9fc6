/*
 * Builds the message on invocation from the captured flag, for example "setting network available:
 * true".
 */
package com.torbelix.android.fragments.main

private class NetworkAvailableMessage(val networkAvailable: Boolean) : Function0<Any?> {
    override fun invoke(): Any? {
        return "setting network available: $networkAvailable"
    }
}
