/*
 * Joins the web view url, the code and the description with separators, and fragment and its web
 * must be non-null when invoked.
 */
package com.torbelix.android.fragments.main

internal
class PageErrorMessage(private val fragment: BrowserFragment?, private val code: String?, private val description: String?) : () -> Any {
	override fun invoke(): Any {
		return fragment!!.web!!.url + " :: " + code + " -- " + description
	}
}
