package com.torbelix.android.logic.browser

import com.torbelix.android.adblock.AdBlockAgent

/**
 * Specifies methods that are notified by the browser for certain activities and states. These
 * [states|activities] should be then redirected to agents that take the appropriate actions.
 */
interface BrowserPluginListener {

	/**
	 * Returns the agent that is responsible for the AdBlock operations.
	 */
	val adBlockAgent: AdBlockAgent?

	/**
	 * Checks whether the AdBlock is available.
	 */
	val adBlockAvailable: Boolean

	/**
	 * Checks whether the WebShield is available.
	 */
	val webShieldAvailable: Boolean

	/**
	 * Checks whether the specified url is whitelisted.
	 *
	 * @param url a prospective URL
	 */
	fun isWhitelisted(url: String?): Boolean

	/**
	 * Checks the WebShield cache for whitelisting.
	 *
	 * @param url the URL to be evaluated
	 */
	fun isWhitelistedInCache(url: String?): Boolean

	/**
	 * Checks whether the specified url is recognised as unshielded.
	 */
	fun isUnshielded(url: String?): Boolean

	/**
	 * Checks whether the specified url is recognised as phishing.
	 */
	fun isPhishing(url: String?): Boolean

	/**
	 * Called back when a site has been whitelisted.
	 */
	fun onWhitelistedSite(url: String)

	/**
	 * Called back when a site has been blocked by the WebShield.
	 */
	fun onWebShieldBlockedSite(url: String)

	/**
	 * Called back when the real IP has been hidden for the given domain.
	 */
	fun onRealIpHidden(domain: String)

	/**
	 * Called when an ad has been blocked.
	 */
	fun onAdCountIncreased()

	/**
	 * Called when a phishing attack has been blocked.
	 */
	fun onFilteredPhishingCountIncreased()

	/**
	 * Called when the rewrite count has increased.
	 */
	fun onRewriteCountIncreased()

	/**
	 * Called when a url redirect to the intent url has taken place.
	 */
	@Deprecated("decommission soon in favor of {@link TentaNavigationHandler} and {@link RedirectIntentHandler}.")
	fun onRedirectedToIntent(intentUrl: String)

	/**
	 * Called with an intent url.
	 */
	fun onIntenUrl(intentUrl: String)

	/**
	 * Called when a deep-link redirection call is first handled back to the controller of the
	 * browser. The [deeplinkUrl] is the uri that has triggered the flow.
	 */
	fun onRedirectToDeepLink(deeplinkUrl: String)
}
