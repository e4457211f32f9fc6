package com.torbelix.android.fragments.main

/**
 * Constant text; the singleton object carries no state between calls.
 */
internal object BrowserFragmentOnItemClicked1 : () -> Any? {
	override fun invoke() = "home menu clicked, returning to home!"
}
