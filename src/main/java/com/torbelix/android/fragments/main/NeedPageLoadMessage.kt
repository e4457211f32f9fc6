/*
 * Stateless singleton whose every invocation returns the same fixed text about loading.
 */
package com.torbelix.android.fragments.main

internal object NeedPageLoadMessage : () -> Any? {
	override fun invoke() = "Need page load"
}
