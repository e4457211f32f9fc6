/*
 * Lazily formats the load decision alongside the fragment's resumed, connection and host resolver
 * state, all read at invoke time rather than construction.
 */
package com.torbelix.android.fragments.main

internal class MayLoadMessage(
	private val mayLoad: Boolean,
	private val fragment: BrowserFragment
) : () -> Any? {
	override fun invoke() =
		"$mayLoad [xwalkresumed: ${fragment.isXWalkResumed} && connected: ${fragment.browserConnection.isConnected()} && hostresolver: ${fragment.browserConnection.hostResolver}]"
}
