/*
 * Returns the held Exception object itself, possibly null, instead of formatted text.
 */
package com.torbelix.android.fragments.main

internal
class WebShieldBlockedSiteMessage(private val e: Exception?) : () -> Any? {
	override fun invoke(): Any? = e
}
