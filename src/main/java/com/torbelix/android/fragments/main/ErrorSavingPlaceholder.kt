/*
 * A single shared object that returns fixed text for a failed tabshot save.
 */
package com.torbelix.android.fragments.main

internal
object ErrorSavingPlaceholder : () -> Any {
	override fun invoke(): Any {
		return "Error saving tabshot"
	}
}
