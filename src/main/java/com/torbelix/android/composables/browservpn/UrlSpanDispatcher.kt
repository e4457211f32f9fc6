/*
 * Passes each LinkSpan click to onUrlSelected with the URLSpan's url, so callers handle links as
 * plain strings and never see the View.
 */
package com.torbelix.android.composables.browservpn

import android.text.style.URLSpan
import android.view.View
import com.torbelix.android.utils.LinkSpan

class UrlSpanDispatcher(
    private val onUrlSelected : (url : String) -> Unit
) : LinkSpan.LinkSpanHandler {
    override fun onClick(view: View, urlSpan: URLSpan) {
        onUrlSelected(urlSpan.url)
    }
}
