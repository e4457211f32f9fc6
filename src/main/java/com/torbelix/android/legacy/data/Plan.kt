/*
 * Plan data class that serializes itself to and from JSON strings, mapping snake_case keys and
 * parsing dates with GmtDateAdapter.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.torbelix.android.repo.adapters.GmtDateAdapter
import java.util.Date

@JsonClass(generateAdapter = true)
data class Plan(
		@Json(name = "product_id") val productId: Long,
		val name: String,
		@Json(name = "purchased_at") val purchasedAt: Date?,
		@Json(name = "next_billing_date") val nextBillingDate: Date?,
		val state: String?,
		val sku: String?
) {
	/**
	 * Builds a fresh Moshi on each call with a null-safe Date adapter, so null dates pass through.
	 */
	fun toJson(): String = Moshi.Builder()
			.add(Date::class.java, GmtDateAdapter().nullSafe())
			.build().adapter(Plan::class.java)
			.toJson(this)

	companion object {
		// Returns null for null or blank input, a JSON null, or any exception while parsing,
		// rather than throwing.
		@JvmStatic
		fun fromJson(json: String?): Plan? = if (json.isNullOrBlank()) null
		else try {
			val adapter = Moshi.Builder()
					.add(Date::class.java, GmtDateAdapter().nullSafe())
					.build().adapter(Plan::class.java)
			adapter.fromJson(json)
		} catch (e: Exception) {
			null
		}
	}
}
