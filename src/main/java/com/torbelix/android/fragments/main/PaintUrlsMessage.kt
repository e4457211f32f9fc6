/*
 * Pairs the tab url and the web url around " -- ", and uses empty text for a blank or absent tab
 * or a missing web view.
 */
package com.torbelix.android.fragments.main

internal
class PaintUrlsMessage(private val fragment: BrowserFragment?) : () -> Any {
	/**
	 * The fragment itself must be non-null, because only tab and web are checked for null.
	 */
	override fun invoke(): Any {
		return ((if (fragment!!.tab == null || fragment.tab!!.isBlank) "" else fragment.tab!!.url) 
				+ " -- " + if (fragment.web == null) "" else fragment.web!!.url)
	}
}
