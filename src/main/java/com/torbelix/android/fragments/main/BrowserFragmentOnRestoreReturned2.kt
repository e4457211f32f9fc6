package com.torbelix.android.fragments.main

/**
 * Stateless constant message, so a single shared object is enough.
 */
internal object BrowserFragmentOnRestoreReturned2 : () -> Any? {
	override fun invoke() = "No load/reload is needed"
}
