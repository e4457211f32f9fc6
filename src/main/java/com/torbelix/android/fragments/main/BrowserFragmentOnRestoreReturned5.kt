package com.torbelix.android.fragments.main

internal class BrowserFragmentOnRestoreReturned5(private val address: String) : () -> Any? {
	override fun invoke() = "- loading address $address"
}
