/*
 * Stateless singleton whose every invocation returns the same fixed halted text.
 */
package com.torbelix.android.fragments.main

internal object LoadHaltedMessage : () -> Any? {
	override fun invoke() = "halted!"
}
