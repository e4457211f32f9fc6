/*
 * Holds a reward summary's bonus months, bonus seconds and two optional dates, and converts it to
 * and from a JSON string through Moshi, with each Date handled by GmtDateAdapter.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.torbelix.android.repo.adapters.GmtDateAdapter
import java.util.Date

/**
 * Moshi codegen pairs this class with RewardSummaryJsonAdapter, which maps the snake_case keys
 * below and requires both Long fields.
 */
@JsonClass(generateAdapter = true)
data class RewardSummary(
        @Json(name = "bonus_months")
        val bondusMonth: Long,
        @Json(name = "bonus_seconds")
        val bonusSeconds: Long,
        @Json(name = "next_billing_date")
        val nextBillingDate: Date?,
        @Json(name = "next_billing_date_pushed")
        val purchasedAt: Date?,
) {
    fun toJson(): String {
        // nullSafe lets the two nullable dates be written and read as JSON null without reaching
        // GmtDateAdapter.
        val jsonAdapter = Moshi.Builder()
                .add(Date::class.java, GmtDateAdapter().nullSafe())
                .build()
                .adapter(RewardSummary::class.java)
        return jsonAdapter.toJson(this)
    }

    companion object {
        @JvmStatic fun fromJson(json: String?): RewardSummary? {
            // Blank input, malformed JSON and a missing or null bonus field all give null here
            // rather than an exception.
            if (json == null || json.isBlank()) return null
            return try {
                val moshi = Moshi.Builder()
                        .add(Date::class.java, GmtDateAdapter().nullSafe())
                        .build()
                val adapter: JsonAdapter<RewardSummary> = moshi.adapter(RewardSummary::class.java)
                adapter.fromJson(json)
            } catch (error: Exception) {
                null
            }
        }
    }
}
