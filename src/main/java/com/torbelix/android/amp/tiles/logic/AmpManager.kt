/*
 * Declares the contract for scheduling repeated Amp work, as a browser feature whose availability
 * callers can check.
 */
package com.torbelix.android.amp.tiles.logic

import com.torbelix.android.feature.BrowserFeature
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * An interface for Amp manager
 */
@Singleton
interface AmpManager : BrowserFeature {

	fun setupWork(
		repeatInterval: Long,
		repeatIntervalTimeUnit: TimeUnit,
		userAgent: String?,
		result: Int?)
}
