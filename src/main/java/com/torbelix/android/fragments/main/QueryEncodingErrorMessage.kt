/*
 * Keeps an encoding exception and returns it unchanged each time it is invoked.
 */
package com.torbelix.android.fragments.main

import java.io.UnsupportedEncodingException

internal class QueryEncodingErrorMessage(private val exception: UnsupportedEncodingException) : () -> Any? {
	override fun invoke() = this.exception
}
