/*
 * Hands back the stored URISyntaxException itself, or null, rather than text.
 */
package com.torbelix.android.fragments.main

import java.net.URISyntaxException

internal
class UriSyntaxErrorMessage(private val e: URISyntaxException?) : () -> Any? {
	override fun invoke(): Any? = e
}
