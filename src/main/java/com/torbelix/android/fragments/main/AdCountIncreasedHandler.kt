/*
 * Takes a nullable shown flag and builds an AdCountShownMessage from it.
 */
package com.torbelix.android.fragments.main

internal
object AdCountIncreasedHandler : (Boolean?) -> Unit {
	override fun invoke(shown: Boolean?) {
		AdCountShownMessage(shown)
	}
}
