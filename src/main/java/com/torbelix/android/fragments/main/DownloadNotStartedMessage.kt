/*
 * Builds, on each call, a not-started line for a possibly null target.
 */
package com.torbelix.android.fragments.main

internal
class DownloadNotStartedMessage(private val target: String?) : () -> Any {
	override fun invoke(): Any = "not started for: $target."
}
