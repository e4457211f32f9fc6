/*
 * Models a legacy server reply envelope and parses it from JSON text. Parsing logs any failure and
 * returns null.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.torbelix.android.repo.adapters.GmtDateAdapter
import com.torbelix.android.utils.Logger
import java.util.Date

/**
 * success defaults to code == 200 when the key is absent, so code 404 with no success key gives
 * false. A success key present in the JSON overrides this default.
 */
@JsonClass(generateAdapter = true)
data class LegacyResponse(
    val status: String,
    val type: String,
    val message: String?,
    val code: Long,
    @Json(name = "data") val body: ResponseBody?,
    // Defaults to success when the code is 200.
    val success: Boolean = code == 200L
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): LegacyResponse? {
            // Null or blank input returns null without logging.
            if (json.isNullOrBlank()) return null
            return try {
                val _moshi = Moshi.Builder().add(Date::class.java, GmtDateAdapter().nullSafe()).build()
                val _jsonAdapter: JsonAdapter<LegacyResponse> = _moshi.adapter(LegacyResponse::class.java)
                _jsonAdapter.fromJson(json)
            } catch (e: Exception) {
                // Logs the whole raw JSON together with the exception text. A missing status, type
                // or code also ends up here.
                Logger.ACCOUNT.e { "error parsing as legacy response: $json\n$e" }
                null
            }
        }
    }
}
