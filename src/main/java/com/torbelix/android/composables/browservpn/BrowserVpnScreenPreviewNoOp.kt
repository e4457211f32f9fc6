/*
 * Shared do-nothing zero-argument callback, reached through one companion instance.
 */
package com.torbelix.android.composables.browservpn

internal class BrowserVpnScreenPreviewNoOp: Function0<Unit>
{
	override fun invoke() {}

	companion object
	{
		val   instance = BrowserVpnScreenPreviewNoOp()
	}
}
