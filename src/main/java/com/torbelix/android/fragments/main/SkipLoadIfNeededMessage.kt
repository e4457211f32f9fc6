/*
 * Lazily explains the skipped load, using the connected flag and the fragment's tab as read at
 * invoke time.
 */
package com.torbelix.android.fragments.main

internal class SkipLoadIfNeededMessage(
	private val connected: Boolean,
	private val fragment: BrowserFragment
) : () -> Any? {
	override fun invoke() =
		"won't try loadIfNeeded, because ${if (connected) "connected" else "not-connected"} to ${fragment.tab}"
}
