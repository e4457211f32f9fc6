package com.torbelix.android.repo.main.models

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import com.torbelix.android.repo.main.R

/**
 * This enum class describes different scan operation which can take place on dashboard page.
 *
 *
 * Additionally, this class contains various meta-data about each operation - such as whether or
 * not it is an "instant operation".
 *
 * It is also responsible to provide default strings for each respective scan op, as well
 * as for each of the values which make up [ScanResult].
 *
 * @param instant true if this is an instant scan, false otherwise.
 * @param pro true if this scan relates to a PRO-only feature, false otherwise.
 * @param titleRes string array resource to used as title
 * @param bodyRes string array resource to used as body
 * @param actionRes string array resource to used as action
 * @param iconRes drawable resource used as icon
 */
enum class ScanType(

    val instant: Boolean,

    val pro: Boolean,

    @ArrayRes private val titleRes: Int,

    @ArrayRes private val bodyRes: Int,

    @ArrayRes private val actionRes: Int,

    @DrawableRes val iconRes: Int
) {

    /**
     * Every title, body and action array must hold one entry per ScanResult, in ScanResult
     * declaration order, because the getters index them by result.ordinal.
     */
    ANTIVIRUS(
        true, false,

        R.array.scantype_antivirus_title,
        R.array.scantype_antivirus_body,
        R.array.scantype_antivirus_action,

        R.drawable.scantype_antivirus_icon
    ),

    /**
     * This is the only type that is both instant and pro.
     */
    DW_VPN(
        true, true,

        R.array.scantype_dwvpn_title,
        R.array.scantype_dwvpn_body,
        R.array.scantype_dwvpn_action,

        R.drawable.scantype_dwvpn_icon
    ),

    WEB_SHIELD(
        true, false,

        R.array.scantype_webshield_title,
        R.array.scantype_webshield_body,
        R.array.scantype_webshield_action,

        R.drawable.scantype_webshield_icon
    ),

    ADBLOCK(
        true, false,

        R.array.scantype_adblock_title,
        R.array.scantype_adblock_body,
        R.array.scantype_adblock_action,

        R.drawable.scantype_adblock_icon
    ),

    PRIVATE_BROWSING(
        true, false,

        R.array.scantype_privatebrowsing_title,
        R.array.scantype_privatebrowsing_body,
        R.array.scantype_privatebrowsing_action,

        R.drawable.scantype_privatebrowsing_icon
    ),

    ENCRYPTED_STORAGE(
        true, false,

        R.array.scantype_encstorage_title,
        R.array.scantype_encstorage_body,
        R.array.scantype_encstorage_action,

        R.drawable.scantype_encstorage_icon
    ),

    SECURE_DNS(
        true, false,

        R.array.scantype_securedns_title,
        R.array.scantype_securedns_body,
        R.array.scantype_securedns_action,

        R.drawable.scantype_securedns_icon
    ),

    PIN_PROTECTION(
        true, false,

        R.array.scantype_pin_title,
        R.array.scantype_pin_body,
        R.array.scantype_pin_action,

        R.drawable.scantype_pin_icon
    ),

    /**
     * This is the only pro type that is not instant.
     */
    CENSORSHIP(
        false, pro = true,

        R.array.scantype_censorship_title,
        R.array.scantype_censorship_body,
        R.array.scantype_censorship_action,

        R.drawable.scantype_censorship_icon
    ),

    /**
     * This type reuses the DW_VPN icon.
     */
    AVAST_VPN(
        false, false,

        R.array.scantype_brasarel_title,
        R.array.scantype_brasarel_body,
        R.array.scantype_brasarel_action,

        R.drawable.scantype_dwvpn_icon
    );

    companion object {
        /**
         * Unknown names return null instead of throwing. Matching is exact and case-sensitive
         * against the constant name.
         */
        fun forName(name: String): ScanType? {
            return try {
                ScanType.valueOf(name)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }

    /**
     * Get the default string for an action item of a result of this particular scan type.
     *
     *
     * @param context an instance of a [Context] which is needed to resolve string res ids.
     * @param result the result of a scan operation of this particular type.
     * @return the default string for the action item.
     */
    fun getAction(context: Context, result: ScanResult): String {
        // An array with fewer entries than ScanResult values throws here for the later results.
        return context.resources.getStringArray(actionRes)[result.ordinal]
    }

    /**
     * Get the default string for a body item of a result of this particular scan type.
     *
     * @param context an instance of a [Context] which is needed to resolve string res ids.
     * @param result the result of a scan operation of this particular type.
     * @return the default string for the body item.
     */
    fun getBody(context: Context, result: ScanResult): String {
        return context.resources.getStringArray(bodyRes)[result.ordinal]
    }

    /**
     * Get the default string for a title item of a result of this particular scan type.
     *
     * @param context an instance of a [Context] which is needed to resolve string res ids.
     * @param result the result of a scan operation of this particular type.
     * @param found [Int] optional parameter, the number found to form singular/plural string resource
     * @return the default string for the title item.
     */
    fun getTitle(context: Context, result: ScanResult, found: Int? = null): String {
        var res: String? = null
        // When found is given, the title array entry is read as a plurals resource id. found
        // serves as both the quantity and the format argument, so found = 3 picks the plural form
        // for 3 and inserts 3.
        found?.let {
            res = context.resources.obtainTypedArray(titleRes).run {
                context.resources.getQuantityString(
                    getResourceId(result.ordinal, result.ordinal),
                    it, it
                ).also {
                    // The TypedArray is recycled only after the string has been resolved. It must
                    // not be read after this call.
                    recycle()
                }
            }
        }
        // Without found, the same title array is read as plain strings.
        return res ?: context.resources.getStringArray(titleRes)[result.ordinal]
    }
}
