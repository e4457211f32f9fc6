/*
 * Singleton supplier of a fixed log line stating that an empty tab is not captured.
 */
package com.torbelix.android.fragments.main

internal object CaptureEmptyTab : () -> Any {
    override fun invoke(): Any {
        return "won't capture empty tab"
    }
}
