/*
 * Ignores any zone string passed to it; callers share the companion instance.
 */
package com.torbelix.android.composables.browservpn

internal class BrowserVpnScreenPreviewZoneNoOp: Function1<String, Unit>
{
	override fun invoke(zone: String) {}

	companion object
	{
		val   instance = BrowserVpnScreenPreviewZoneNoOp()
	}
}
