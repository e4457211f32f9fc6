/*
 * Formats a deep-link Uri when invoked, and prints null if the Uri is missing.
 */
package com.torbelix.android.fragments.main

import android.net.Uri

internal class DeepLinkUriMessage(private val uri: Uri?) : () -> Any {
	override fun invoke() = "deeplink uri: $uri"
}
