/*
 * Holds an encoding exception and returns it unchanged whenever invoked, without any other state.
 */
package com.torbelix.android.fragments.main

import java.io.UnsupportedEncodingException

internal class BrowserFragmentLoadQuery3(private val exception: UnsupportedEncodingException) : () -> Any? {
	override fun invoke() = this.exception
}
