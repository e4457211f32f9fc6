package com.torbelix.android.fragments.main

/**
 * Constant message, returned unchanged on every call.
 */
internal object BrowserFragmentLoad7 : () -> Any? {
	override fun invoke() = "wait for restore_callback"
}
