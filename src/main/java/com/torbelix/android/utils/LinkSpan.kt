/*
 * Makes a URLSpan clickable by passing each click, with the wrapped span, to an optional handler;
 * with a null handler a click does nothing.
 */
package com.torbelix.android.utils

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

class LinkSpan(val urlSpan: URLSpan, val handler: LinkSpanHandler?) : ClickableSpan() {

    fun interface LinkSpanHandler {
        fun onClick(widget: View, urlSpan: URLSpan)
    }

    override fun onClick(widget: View) {
        handler?.onClick(widget, urlSpan)
    }
}
