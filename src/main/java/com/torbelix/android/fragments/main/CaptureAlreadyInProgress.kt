/*
 * Singleton supplier of a fixed log line saying no new capture starts while one is running.
 */
package com.torbelix.android.fragments.main

internal object CaptureAlreadyInProgress : () -> Any {
    override fun invoke(): Any {
        return "capture already in progress, won't start another one"
    }
}
