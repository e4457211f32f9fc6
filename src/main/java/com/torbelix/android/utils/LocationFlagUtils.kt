/*
 * Turns a country code into a model an image loader can show. Known codes give a bundled drawable
 * id, other non-null codes give a remote round-flag URL, and null gives the fallback, which is why
 * getFlagModel returns Any. getFlagSize reads the pixel width of the default flag drawable without
 * keeping a bitmap. FlagRingColor and FlagSize hold constants; the URL always uses the silver ring
 * name and a size of 64.
 */
package com.torbelix.android.utils

import android.content.Context
import android.graphics.BitmapFactory
import com.torbelix.android.logic.R
import java.util.Locale

object LocationFlagUtils {
    /**
     * Keys are upper case and matched exactly. The United Kingdom is keyed "UK" rather than "GB",
     * and "L" maps to the lock drawable.
     */
    val flagResources: Map<String, Int> = mapOf(
        "AU" to R.drawable.ic_flag_australia_placeholder,
        "BR" to R.drawable.ic_flag_brazil_placeholder,
        "CA" to R.drawable.ic_flag_canada_placeholder,
        "CO" to R.drawable.ic_flag_colombia_placeholder,
        "FR" to R.drawable.ic_flag_france_placeholder,
        "DE" to R.drawable.ic_flag_germany_placeholder,
        "GR" to R.drawable.ic_flag_greece_placeholder,
        "HK" to R.drawable.ic_flag_hongkong_placeholder,
        "IN" to R.drawable.ic_flag_india_placeholder,
        "IE" to R.drawable.ic_flag_ireland_placeholder,
        "JP" to R.drawable.ic_flag_japan_placeholder,
        "LT" to R.drawable.ic_flag_lithuania_placeholder,
        "MD" to R.drawable.ic_flag_moldova_placeholder,
        "NL" to R.drawable.ic_flag_netherlands_placeholder,
        "NZ" to R.drawable.ic_flag_new_zealand_placeholder,
        "SG" to R.drawable.ic_flag_singapore_placeholder,
        "ZA" to R.drawable.ic_flag_south_africa_placeholder,
        "KR" to R.drawable.ic_flag_south_korea_placeholder,
        "ES" to R.drawable.ic_flag_spain_placeholder,
        "CH" to R.drawable.ic_flag_switzerland_placeholder,
        "TW" to R.drawable.ic_flag_taiwan_placeholder,
        "TR" to R.drawable.ic_flag_turkey_placeholder,
        "UK" to R.drawable.ic_flag_unitedkingdom_placeholder,
        "US" to R.drawable.ic_flag_unitedstates_placeholder,
        "L" to R.drawable.ic_vpn_lock_placeholder
    )

    fun getFlagModel(countryCode: String?, fallback: Any = R.drawable.ic_vpn_lock_placeholder): Any {
        // The lookup is case-sensitive, so "fr" misses the map and becomes the URL for
        // flag_fr_silver_64_palatte.png. Any "uk" inside the lower-cased code becomes "gb". A null
        // code skips both branches and returns fallback.
        return flagResources[countryCode] ?: (countryCode?.lowercase(Locale.US)
            ?.replace(Regex("uk"), "gb")
            ?.let { code ->
                String.format(
                    Locale.US,
                    "https://cdn-mobile.vendor.example/flags/round/flag_%1\$s_%2\$s_%3\$d_palatte.png",
                    code,
                    try {
                        // silver is 2, and values[2] is "silver"; an index outside the array falls
                        // back to "white".
                        FlagRingColor.values[FlagRingColor.silver.toInt()]
                    }
                    catch (e: Exception) {
                        "white"
                    },
                    64
                )
                    .also { url ->
                        Logger.GLIDE.v { "flag for $code -> $url" }
                    }
            } ?: fallback)
    }

    /**
     * With inJustDecodeBounds set, decoding only fills outWidth and outHeight, and the width in
     * pixels is returned.
     */
    fun getFlagSize(context: Context) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        .let { options ->
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_flag_default, options)
                .also {
                    // A bounds-only decode normally returns no bitmap, so recycle runs only if one
                    // was returned.
                    if (it != null && !it.isRecycled) {
                        it.recycle()
                    }
                }
            options.outWidth
        }

    /**
     * The byte constants are indexes into values, so both must keep the same order.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FlagRingColor {
        companion object {
            const val none: Byte = 0
            const val white: Byte = 1
            const val silver: Byte = 2
            const val black: Byte = 3
            const val tenta: Byte = 4
            const val blue: Byte = 5
            const val green: Byte = 6
            const val red: Byte = 7
            const val gray: Byte = 8

            val values = arrayOf("none", "white", "silver", "black", "tenta", "blue", "green", "red", "gray")
        }
    }

    /**
     * getFlagModel passes the literal 64, the same value as F64.
     */
    class FlagSize {
        companion object {
            const val F16 = 16
            const val F32 = 32
            const val F64 = 64
            const val F128 = 128
            const val F256 = 256
            const val F512 = 512
        }
    }
}
