/*
 * Names the callback's tab in a failed-recycle line, and the callback must be non-null when
 * invoked.
 */
package com.torbelix.android.fragments.main

internal
class RecyclingFailedMessage(private val callback: BrowserFragment.TabshotCallback?) : () -> Any {
	override fun invoke(): Any {
		return "recycling tabshot for tab failed: ${callback!!.tab}"
	}
}
