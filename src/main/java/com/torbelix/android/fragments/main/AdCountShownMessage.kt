/*
 * Builds, only when invoked, a line reporting the shown flag, where null prints as null.
 */
package com.torbelix.android.fragments.main

internal
class AdCountShownMessage(private val shown: Boolean?) : () -> Any {
	override fun invoke() = "CM.WEB_SHIELD_3 displayed --> $shown"
}
