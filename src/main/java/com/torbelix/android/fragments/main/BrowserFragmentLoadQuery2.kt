/*
 * Wraps an encoding exception and hands the same instance back each time it is invoked.
 */
package com.torbelix.android.fragments.main

import java.io.UnsupportedEncodingException

internal class BrowserFragmentLoadQuery2(private val exception: UnsupportedEncodingException) : () -> Any? {
	override fun invoke() = this.exception
}
