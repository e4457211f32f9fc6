package com.torbelix.android.legacy.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.torbelix.android.repo.adapters.GmtDateAdapter
import java.util.Date

/**
 * Represent a reward
 */
@JsonClass(generateAdapter = true)
data class Reward
/**
 * Ctor
 *
 * @param type         reward type
 * @param target       reward target
 * @param duration     reward duration
 * @param createdAt    UTC/GMT date, creation date
 * @param startsAt     UTC/GMT date, activation date
 * @param expiresAt    UTC/GMT date, expiration date
 * @param isActive     by default active if [startsAt] has passed and [expiresAt] has not
 */

    (
    /**
     * Reward type
     */
    val type: String,
    /**
     * Reward target
     */
    val target: String,
    /**
     * Duration
     */
    val duration: Long,
    /**
     * Creation date
     */
    @Json(name = "created_at")
    val createdAt: Date?,
    /**
     * Activation date
     */
    @Json(name = "starts_at")
    val startsAt: Date?,
    /**
     * Expiration date
     */
    @Json(name = "expires_at")
    val expiresAt: Date?,
    /**
     * Is this reward active at the moment ?
     */
    val isActive: Boolean = (startsAt != null && startsAt.before(Date()))
            && expiresAt != null && expiresAt.after(Date())
) {

    /**
     * Serialize this object to a JSON string
     */
    internal fun toJson(): String {
        // A fresh Moshi is built per call, with GmtDateAdapter handling every Date field. nullSafe
        // lets absent dates pass as null.
        val moshi = Moshi.Builder().apply {
            add(Date::class.java, GmtDateAdapter().nullSafe())
        }.build()

        val adapter = moshi.adapter(Reward::class.java)
        return adapter.toJson(this)
    }

    companion object {

        /**
         * Create a reward using a specialized Json object
         *
         * @param json Reward data json
         * @return [Reward] or `null` if parsing failed
         */
        @JvmStatic
        fun fromJson(
            json: String?
        ): Reward? {

            // Null and whitespace-only input both give null: null?.isBlank() is null, which is not
            // false.
            if (json?.isBlank() != false) {
                return null
            }

            return try {

                val moshi = Moshi.Builder().apply {
                    add(Date::class.java, GmtDateAdapter().nullSafe())
                }.build()

                val adapter = moshi.adapter(Reward::class.java)
                // A literal JSON "null" makes the adapter return null, and the cast then throws,
                // so it also ends in the null result below.
                adapter.fromJson(json) as Reward

            } catch (e: Exception) {
                { e }()
                // Any parse failure is reported as null rather than thrown.
                null
            }
        }
    }
}
