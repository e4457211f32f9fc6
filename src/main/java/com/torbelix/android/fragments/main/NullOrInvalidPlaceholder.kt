/*
 * A shared object that returns the same null-or-invalid text on every call.
 */
package com.torbelix.android.fragments.main

internal
object NullOrInvalidPlaceholder : () -> Any {
	override fun invoke(): Any {
		return "null or invalid"
	}
}
