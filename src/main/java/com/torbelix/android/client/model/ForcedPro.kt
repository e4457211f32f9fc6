/*
 * Holds the remote forced-pro switch parsed from JSON. The derived fields chain their defaults:
 * isEnabled treats a missing enabled as false, proReason is set only when enabled and reason names
 * a known constant, and shouldNotify needs both that reason and notify true.
 */
package com.torbelix.android.client.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class ForcedPro(
    @Json(name = "enabled") internal val enabled: Boolean?,
    @Json(name = "reason") internal val reason: String?,
    @Json(name = "notify") internal val notify: Boolean?,
    val isEnabled: Boolean = enabled ?: false,
    val proReason: ForcedProReason? = if (isEnabled) ForcedProReason.forName(reason) else null,
    val shouldNotify: Boolean = proReason != null && notify == true
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): ForcedPro? {
            // Null or blank input yields a disabled instance, as does any parse error caught
            // below.
            if (json == null || json.isBlank()) return ForcedPro(false, null, false)
            var res: ForcedPro?
            try {
                val moshi = Moshi.Builder().build()
                val adapter = moshi.adapter(ForcedPro::class.java)
                res = adapter.fromJson(json)
            } catch (e: Exception) {
                res = ForcedPro(false, null, false)
            }
            return res
        }
    }

}
