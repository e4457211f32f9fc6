package com.torbelix.android.fragments.main

/**
 * Leading dash matches the format of BrowserFragmentOnRestoreReturned5.
 */
internal object BrowserFragmentOnRestoreReturned4 : () -> Any? {
	override fun invoke() = "- reloading address"
}
