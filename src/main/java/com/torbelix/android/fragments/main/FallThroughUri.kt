/*
 * Defers text saying the intent uri's data was not handled, followed by that Uri.
 */
package com.torbelix.android.fragments.main

import android.net.Uri

internal
class FallThroughUri(private val uri: Uri?) : () -> Any {
	override fun invoke(): Any {
		return "couldn't handle the intent uri's data, falling through: $uri"
	}
}
