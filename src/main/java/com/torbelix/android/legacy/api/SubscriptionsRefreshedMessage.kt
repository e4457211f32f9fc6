/*
 * Gives constant text marking a finished subscriptions refresh on every invoke.
 */
package com.torbelix.android.legacy.api

internal object SubscriptionsRefreshedMessage : () -> Any {

	override fun invoke(): Any = "refreshing subscriptions done"
}
