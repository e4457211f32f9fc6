/*
 * Widget handler that ignores its bundle, always opens one fixed blog link through the shared
 * intent builder and tracks the event.
 */
package com.torbelix.android.widgets.blognews.handlers

import android.content.Context
import android.os.Bundle

class OpenAvastBlogHandler: OpenBlogNewHandler() {
	companion object {
		const val AVAST_BLOG_LINK = "https://blog.avast.com/"
	}
	override fun handle(context: Context, bundle: Bundle?) {
		val intent = createOpenBlogNewIntent(context, AVAST_BLOG_LINK)
		track("open_avast_blog")
		context.startActivity(intent)
	}

}
