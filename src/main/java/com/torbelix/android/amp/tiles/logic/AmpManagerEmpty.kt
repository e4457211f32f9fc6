/*
 * Provides a do-nothing AmpManager that reports itself unavailable and not paid, and ignores every
 * setupWork call.
 */
package com.torbelix.android.amp.tiles.logic

import java.util.concurrent.TimeUnit

class AmpManagerEmpty : AmpManager {

	override val available: Boolean
		get() = false

	override val paidFeature: Boolean
		get() = false

	override fun setupWork(
		repeatInterval: Long,
		repeatIntervalTimeUnit: TimeUnit,
		userAgent: String?,
		result: Int?
	) {

	}
}
