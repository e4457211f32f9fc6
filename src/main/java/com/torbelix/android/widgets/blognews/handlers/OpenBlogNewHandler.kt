/*
 * Base widget handler that opens a blog URL from the broadcast bundle in the app's main activity
 * and records an analytics event. Subclasses reuse the intent builder with their own link.
 */
package com.torbelix.android.widgets.blognews.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.widgets.WidgetBroadcastHandler

open class OpenBlogNewHandler: WidgetBroadcastHandler(TrackedScreen.BlogNews) {
	internal fun createOpenBlogNewIntent(context: Context, url: String) = Intent(Intent.ACTION_MAIN).apply {
		setClassName(context, "com.torbelix.android.activities.MainActivity")
		data = Uri.parse(url)
		// Android requires NEW_TASK when startActivity is called from a context that is not an
		// activity.
		flags = Intent.FLAG_ACTIVITY_NEW_TASK
	}

	open override fun handle(context: Context, bundle: Bundle?) {
		// A null bundle or a missing content_data key yields an empty string rather than null.
		val url = bundle?.getString("content_data") ?: ""
		val intent = createOpenBlogNewIntent(context, url)
		track("open_blog_item")
		context.startActivity(intent)
	}
}
