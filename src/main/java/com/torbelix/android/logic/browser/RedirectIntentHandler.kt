package com.torbelix.android.logic.browser

import android.content.Intent

/**
 * Defines the routine that manages the specific event of a navigation from the web view to
 * another activity that uses the internal parsable intent.
 */
interface RedirectIntentHandler {

	/**
	 * Unless a caller passes false, the market fallback is disregarded.
	 */
	fun handleRedirectIntent(
		intent: Intent, fallbackUrl: String?, disregardMarketFallback: Boolean = true
	): Boolean
}
