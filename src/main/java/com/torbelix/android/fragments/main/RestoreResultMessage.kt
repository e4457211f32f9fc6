/*
 * Holds a restore result code, load address and restore-called flag, and formats them into one log
 * line only when invoked.
 */
package com.torbelix.android.fragments.main

internal class RestoreResultMessage(
	private val restoreResult: Int,
	private val loadAddress: String,
	private val restoreCalled: Boolean
) : () -> Any? {
	/**
	 * Example: 2, "about:blank", true gives "restoreResult=2 restoreCalled=true
	 * loadAddress=about:blank".
	 */
	override fun invoke() = "restoreResult=$restoreResult restoreCalled=$restoreCalled loadAddress=$loadAddress"
}
