/*
 * Joins the raw flags and a nullable url into one line on each invocation.
 */
package com.torbelix.android.fragments.main

internal
class NavigationStateMessage(private val flags: Int, private val url: String?) : () -> Any {
	override fun invoke(): Any = "flags: $flags url: $url"
}
