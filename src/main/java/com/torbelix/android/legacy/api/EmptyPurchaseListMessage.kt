/*
 * Gives log text for an empty purchase list, built only when invoked.
 */
package com.torbelix.android.legacy.api

internal object EmptyPurchaseListMessage : () -> Any {

	override fun invoke(): Any = "Empty purchase list."
}
