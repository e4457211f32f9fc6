package com.torbelix.android.fragments.main

/**
 * Leading dash matches the format of LoadingAddressMessage.
 */
internal object ReloadingAddressMessage : () -> Any? {
	override fun invoke() = "- reloading address"
}
