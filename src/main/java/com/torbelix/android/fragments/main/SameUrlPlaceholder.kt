/*
 * A shared object that returns fixed text for skipping a url that is already held.
 */
package com.torbelix.android.fragments.main

internal
object SameUrlPlaceholder : () -> Any {
	override fun invoke(): Any {
		return "skipping because it's the same url we already have"
	}
}
