package com.torbelix.android.composables.adblock

import android.text.style.URLSpan
import android.view.View
import com.torbelix.android.utils.LinkSpan

/**
 * Passes the clicked span's URL string, unchanged, to onUrlClick.
 */
class UrlSpanClickHandler(val onUrlClick: (String) -> Unit) : LinkSpan.LinkSpanHandler {
	override fun onClick(view: View, urlSpan: URLSpan) {
		val support = urlSpan.url // will return you the url that you have added
		onUrlClick(support)
	}
}
