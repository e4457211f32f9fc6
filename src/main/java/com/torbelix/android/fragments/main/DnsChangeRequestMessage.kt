/*
 * Lazily describes a DNS change request and its secure flag; the fragment's resumed state is read
 * at invoke time.
 */
package com.torbelix.android.fragments.main

internal class DnsChangeRequestMessage(
	private val request: Long,
	private val secure: Boolean,
	private val fragment: BrowserFragment
) : () -> Any? {
	override fun invoke() =
		"DNS change request: $request -- ${if (secure) "secure" else "unsecure"} | resumed: ${fragment.isResumed}"
}
