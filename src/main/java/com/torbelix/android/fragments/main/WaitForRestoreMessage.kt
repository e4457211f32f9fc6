/*
 * Stateless singleton whose every invocation returns the same fixed waiting text.
 */
package com.torbelix.android.fragments.main

internal object WaitForRestoreMessage : () -> Any? {
	override fun invoke() = "wait for restore_callback"
}
