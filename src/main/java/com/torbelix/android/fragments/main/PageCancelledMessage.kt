/*
 * Reads the view's url at invoke time, so it reflects the current page, and pairs it with the
 * reason.
 */
package com.torbelix.android.fragments.main

import com.torbelix.xwalk.refactor.XWalkView

internal
class PageCancelledMessage(private val view: XWalkView, private val reason: String?) : () -> Any {
	override fun invoke(): Any = "${view.url}: $reason"
}
