/*
 * Describes the purchase that SKU state is being set from, when invoked.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.Purchase

internal class SettingSkuStateMessage(val purchase: Purchase) : () -> Any {

	override fun invoke(): Any = "setting sku state from ${purchase}"
}
