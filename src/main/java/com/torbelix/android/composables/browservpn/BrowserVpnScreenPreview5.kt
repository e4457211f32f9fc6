package com.torbelix.android.composables.browservpn

internal class BrowserVpnScreenPreview5: Function1<String, Unit>
{
	/**
	 * Does nothing; the string passed in is ignored.
	 */
	override fun invoke(it: String) {}

	companion object
	{
		val   instance = BrowserVpnScreenPreview5()
	}
}
