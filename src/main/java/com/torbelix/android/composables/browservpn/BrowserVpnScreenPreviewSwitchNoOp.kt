/*
 * Shared do-nothing Boolean callback, reached through one companion instance; checked is ignored.
 */
package com.torbelix.android.composables.browservpn

internal class BrowserVpnScreenPreviewSwitchNoOp: Function1<Boolean, Unit>
{
	override fun invoke(checked: Boolean) {}

	companion object
	{
		val   instance = BrowserVpnScreenPreviewSwitchNoOp()
	}
}
