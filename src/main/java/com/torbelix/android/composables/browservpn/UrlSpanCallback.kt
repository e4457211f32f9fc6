/*
 * Turns a LinkSpan click into a callback that gets only the clicked span's url string; the View is
 * ignored.
 */
package com.torbelix.android.composables.browservpn

import android.text.style.URLSpan
import android.view.View
import com.torbelix.android.utils.LinkSpan

class UrlSpanCallback(
    private val onUrlSelected: (url: String) -> Unit
) : LinkSpan.LinkSpanHandler {
    override fun onClick(view: View, urlSpan: URLSpan) {
        onUrlSelected(urlSpan.url)
    }
}
