/*
 * Holds one confirmed purchase record and converts it to and from JSON text. Both directions build
 * a new Moshi instance on every call and ask it for the ConfirmedPurchase adapter, which Moshi
 * resolves to the generated ConfirmedPurchaseJsonAdapter.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.torbelix.android.repo.adapters.GmtDateAdapter
import java.util.Date

@JsonClass(generateAdapter = true)
data class ConfirmedPurchase(
    val orderId: String,
    val autoRenewing: Boolean,
    val acknowledgementState: Int,
    val developerPayload: String?,
    val startTimeMillis: Long?,
    val expiryTimeMillis: Long?,
    val state: String?,
    val sku: String?
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): ConfirmedPurchase? {
            // Null, empty or whitespace-only input returns null before any Moshi work is done.
            if (json.isNullOrBlank()) return null
            // Any exception from parsing, such as malformed JSON or a missing orderId, is caught,
            // and the method returns null.
            return try {
                val _moshi = Moshi.Builder().add(Date::class.java, GmtDateAdapter().nullSafe()).build()
                val _jsonAdapter: JsonAdapter<ConfirmedPurchase> = _moshi.adapter(ConfirmedPurchase::class.java)
                _jsonAdapter.fromJson(json)
            } catch (e: Exception) {
                { e }
                null
            }
        }
    }

    /**
     * Null properties are normally dropped from the output, because Moshi's writer does not
     * serialize nulls by default.
     */
    fun toJson(): String {
        val _moshi = Moshi.Builder().add(Date::class.java, GmtDateAdapter().nullSafe()).build()
        val _jsonAdapter = _moshi.adapter(ConfirmedPurchase::class.java)
        return _jsonAdapter.toJson(this)
    }
}
