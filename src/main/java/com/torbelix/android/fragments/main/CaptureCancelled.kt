/*
 * Singleton supplier of a fixed log line reporting a capture cancelled because one ran just
 * before.
 */
package com.torbelix.android.fragments.main

internal object CaptureCancelled : () -> Any {

    override fun invoke(): Any {
        return "cancelled! last capture occurred moments ago."
    }
}
