/*
 * Stateless singleton whose every invocation yields the same fixed home-menu text.
 */
package com.torbelix.android.fragments.main

internal object HomeMenuClickedMessage : () -> Any? {
	override fun invoke() = "home menu clicked, returning to home!"
}
