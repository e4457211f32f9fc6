/*
 * Stateless singleton whose every invocation returns the same fixed text about loading.
 */
package com.torbelix.android.fragments.main

internal object NoLoadNeededMessage : () -> Any? {
	override fun invoke() = "No load/reload is needed"
}
