/*
 * Lazily builds a text telling whether the given result code equals -1.
 */
package com.torbelix.android.fragments.main

internal class ActivityResultOkMessage(private val resultCode: Int) : () -> Any? {
	override fun invoke() = "result OK: ${resultCode == -1}"
}
