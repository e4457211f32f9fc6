/*
 * Builds the log line announcing a billing refresh for the given SKUs, when invoked.
 */
package com.torbelix.android.legacy.api

internal class RefreshBillingMessage(val skus: List<String>) : () -> Any {

	override fun invoke(): Any = "refreshing billing api for ${skus}..."
}
