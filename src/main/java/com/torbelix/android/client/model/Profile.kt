/*
 * Builds an account profile from a stored summary JSON whose fields sit under a "profile" object.
 * The parsing constructor is private, so text reaches it only through load, which turns any
 * malformed or incomplete summary into null instead of an exception. The no-argument constructor
 * gives an empty profile with id 0 and no contact data. id, phone and email are fixed once parsed,
 * while the plan fields stay mutable.
 */
package com.torbelix.android.client.model

import com.torbelix.android.utils.TentaUtils
import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class Profile {

    val id: Int
    val phone: String?
    @JvmField val email: String?

    // The plan of the account, as the summary lists it; the older account screens read them.
    @JvmField var productId: Int = 0
    @JvmField var planName: String? = null
    @JvmField var nextBillingDate: Date? = null
    @JvmField var nextBillingDateOriginal: Date? = null
    @JvmField var bonusMonths: Int = 0

    constructor() {
        id = 0
        phone = null
        email = null
    }

    @Throws(JSONException::class)
    private constructor(obj: JSONObject) {

        d { "loading profile summary from $obj" }

        // getJSONObject throws when "profile" is absent or not an object, and load turns that into
        // null.
        val profile = obj.getJSONObject("profile")

        // The get* reads are required: any one of these keys missing throws, and the whole summary
        // is rejected.
        id              = profile.getInt("id")
        email           = profile.getString("email")
        phone           = profile.getString("phone_number")
        val first       = profile.getString("first_name")
        val last        = profile.getString("last_name")
        val creation    = TentaUtils.getGmtTime(profile.getString("created_at"))
        val update      = TentaUtils.getGmtTime(profile.getString("updated_at"))
        val state       = profile.getInt("confirmed")
        // The opt* reads are optional: optInt falls back to 0 and optString to the given null, so
        // an account with no plan still loads.
        productId       = profile.optInt("product_id")
        planName        = profile.optString("plan_name", null)
        // An unreadable billing date leaves it unknown rather than losing the whole profile.
        nextBillingDate = runCatching { TentaUtils.getGmtTime(profile.optString("next_billing_date", null)) }.getOrNull()
        nextBillingDateOriginal = runCatching { TentaUtils.getGmtTime(profile.optString("next_billing_date_original", null)) }.getOrNull()
        bonusMonths     = profile.optInt("bonus_months")


    }

    override fun toString() = "Profile[$id] $email"

    companion object {

        @Suppress("DEPRECATION")
        fun load(summaryJSON: String?): Profile? {

            // isBlank is true for null, empty and whitespace-only text, so each of these returns
            // null without a parse attempt.
            if (StringUtils.isBlank(summaryJSON)) {
                d { "stored profile is null or empty" }
                return null
            }

            if (summaryJSON == null) return null

            return try {

                Profile(JSONObject(summaryJSON))

            } catch (e: Exception) {
                // Any exception is caught here, not only JSONException, so the caller sees only
                // null.
                d { "invalid profile in $summaryJSON" }
                null
            }

        }

    }

}
