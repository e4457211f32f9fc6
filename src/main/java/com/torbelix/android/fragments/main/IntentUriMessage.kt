/*
 * Defers formatting a nullable intent Uri into a short line.
 */
package com.torbelix.android.fragments.main

import android.net.Uri

internal
class IntentUriMessage(private val uri: Uri?) : () -> Any {
	override fun invoke() = "intent uri: $uri"
}
