/*
 * A shared object that returns fixed saving text, with its trailing space included.
 */
package com.torbelix.android.fragments.main

internal
object SavingPlaceholder : () -> Any {
	override fun invoke(): Any {
		return "saving... "
	}
}
