/*
 * Reports the milliseconds elapsed since the fragment's lastCapture, measured when invoked and not
 * when built.
 */
package com.torbelix.android.fragments.main

internal
class CaptureTookMessage(private val fragment: BrowserFragment) : () -> Any {
	override fun invoke(): Any {
		return "capture finished, took " + (System.currentTimeMillis() - fragment.lastCapture) + " millis"
	}
}
