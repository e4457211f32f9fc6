package com.torbelix.android.composables.browservpn

internal class BrowserVpnScreenPreview2: Function0<Unit>
{
	override fun invoke() {}

	companion object
	{
		// Single shared instance of a callback that does nothing when called.
		val   instance = BrowserVpnScreenPreview2()
	}
}
