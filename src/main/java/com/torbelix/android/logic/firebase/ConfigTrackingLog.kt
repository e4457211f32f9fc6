/*
 * Builds a multi-line log message showing a config key's freshly fetched value next to its last
 * tracked value.
 */
package com.torbelix.android.logic.firebase

internal class ConfigTrackingLog constructor(
		private val key: String,
		private val fetched: String?,
		private val tracked: String?
): () -> Any? {

	override fun invoke() = StringBuilder("tracking ").append(key).append(":")
			.append("\nfetched: ").append(fetched)
			.append("\ntracked: ").append(tracked).toString()
}
