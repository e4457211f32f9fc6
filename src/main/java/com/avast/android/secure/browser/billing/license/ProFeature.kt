/*
 * Holds a pro license record and converts it to and from JSON, resolving Moshi's generated adapter
 * on each call.
 */
package com.avast.android.secure.browser.billing.license

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.util.Date
import kotlin.jvm.JvmStatic
import org.apache.commons.lang3.StringUtils

/**
 * When hasTrial is omitted it is true unless sku contains buynow; a null sku also gives true,
 * because StringUtils.contains returns false for null.
 */
@JsonClass(generateAdapter = true)
data class ProFeature(
    val expiration: Long,
    val walletKey: String,
    val walletKeySource: WalletKeySource = WalletKeySource.DEVICE,
    val sku: String?,
    val hasTrial: Boolean = !StringUtils.contains(sku, "buynow")
) {

    /**
     * Computed once from the current clock when the object is built and never serialized, so an
     * instance kept in memory stays true after expiration passes.
     */
    val valid: Boolean = expiration > Date().time

    /**
     * Serialize this object to JSON String
     * */
    fun toJson(): String {
        val moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<ProFeature> = moshi.adapter(ProFeature::class.java)
        return jsonAdapter.toJson(this)
    }

    companion object {
        /**
         * Deserialize from JSON String to object. Null leads to null.
         * */
        @JvmStatic
        fun fromJson(json: String?): ProFeature? {

            return json?.let {
                val moshi = Moshi.Builder().build()
                val jsonAdapter: JsonAdapter<ProFeature> = moshi.adapter(ProFeature::class.java)
                jsonAdapter.fromJson(it)
            }
        }
    }
}
