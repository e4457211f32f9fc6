/*
 * Gives constant text marking the start of a subscriptions refresh on every invoke.
 */
package com.torbelix.android.legacy.api

internal object RefreshingSubscriptionsMessage : () -> Any {

	override fun invoke(): Any = "refreshing subscriptions..."
}
