/*
 * Names the callback's tab in a recycling line, and the callback must be non-null when invoked.
 */
package com.torbelix.android.fragments.main

internal
class RecyclingTabMessage(private val callback: BrowserFragment.TabshotCallback?) : () -> Any {
	override fun invoke(): Any {
		return "recycling tabsot for ${callback!!.tab}"
	}
}
