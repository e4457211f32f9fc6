/*
 * Wraps an optional Intent for launching MainActivity and turns it into a PendingIntent. The
 * companion holds the static pieces shared with subclasses: the deep-link template map, a scheme
 * read once from LinkManager, URI building and intent factories. Every PendingIntent built here
 * uses FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on Android 12 and later.
 */
package com.torbelix.android.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import java.util.Arrays
import java.util.Objects
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

open class DeepLinkProviderBase(val context: Context, val intent: Intent?) {

	fun asIntent(): Intent? {
		return intent
	}

	@JvmOverloads
	fun asPending(requestCode: Int = 0): PendingIntent? {
		if (null != intent) {
			// Assignment replaces all earlier flags and changes the held intent itself, so a later
			// asIntent call also sees FLAG_ACTIVITY_NEW_TASK.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or immutableFlag)
		}
		return null
	}

	companion object {

		@JvmStatic
		fun buildUri(raw: String?, vararg o: Any?): Uri {
			// Each argument becomes text through Objects.toString, so a null fills its slot with
			// "null". For example, a template ending in /scan/%s with 42 gives /scan/42 before
			// parsing.
			return Uri.parse(String.format(raw!!, *Arrays.stream(o).map { Objects.toString(it) }.toArray { arrayOfNulls<String>(it) }))
		}

		@JvmStatic
		val deeplinks: MutableMap<Int, String> = LinkedHashMap()
		@JvmStatic
		val deeplinkScheme: String = LinkManager.current().deeplinkScheme
		val immutableFlag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			PendingIntent.FLAG_IMMUTABLE
		} else {
			0
		}

		@Throws(Exception::class)
		fun createPendingIntent(context: Context, requestCode: Int, deepLink: String?): PendingIntent {
			val uri = Uri.parse(deepLink)

			val intent = tryToCreateIntent(context, uri, null)
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			return PendingIntent.getActivity(context, requestCode, intent, immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT)
		}


		fun tryToCreateIntent(context: Context, deepLinkHost: String, args: Bundle?, vararg params: Any?): Intent {
			// The scheme and host are joined with no separator, so deepLinkHost must itself start
			// with "://".
			return tryToCreateIntent(context, buildUri(deeplinkScheme + deepLinkHost, *params), args)
		}

		fun tryToCreatePendingIntent(context: Context, requestCode: Int, deepLinkHost: String, args: Bundle?, vararg params: Any?): PendingIntent {
			val intent = tryToCreateIntent(context, deepLinkHost, args, *params)
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			return PendingIntent.getActivity(context, requestCode, intent, immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT)
		}

		fun tryToCreateIntent(context: Context, deepLinkUri: Uri, args: Bundle?): Intent {
			// The target is named by a class-name string with ACTION_MAIN rather than by a class
			// reference.
			val intent = Intent(Intent.ACTION_MAIN).setClassName(context, "com.torbelix.android.activities.MainActivity")
			try {
				intent.data = deepLinkUri
				if (context !is Activity) {
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
				}
				if (null != args) intent.putExtras(args)
			} catch (e: Exception) {
			}

			return intent
		}
	}
}
