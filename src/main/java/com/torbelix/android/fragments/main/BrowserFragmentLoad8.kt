package com.torbelix.android.fragments.main

/**
 * Wording differs from BrowserFragmentLoad7 only by the word "still".
 */
internal object BrowserFragmentLoad8 : () -> Any? {
	override fun invoke() = "still waiting for restore_callback"
}
