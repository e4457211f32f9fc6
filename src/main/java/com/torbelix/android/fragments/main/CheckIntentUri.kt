/*
 * Defers formatting a possibly null intent Uri into a check-and-handle line.
 */
package com.torbelix.android.fragments.main

import android.net.Uri

internal
class CheckIntentUri(private val uri: Uri?) : () -> Any {
	override fun invoke(): Any {
		return "check and handle the intent's uri: $uri"
	}
}
