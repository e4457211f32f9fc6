/*
 * Singleton supplier that returns the fixed log text announcing that a capture has started.
 */
package com.torbelix.android.fragments.main

internal object CaptureStarted : () -> Any {

    override fun invoke(): Any {
        return "capture started"
    }
}
