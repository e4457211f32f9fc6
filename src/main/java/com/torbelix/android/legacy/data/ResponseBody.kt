/*
 * ResponseBody models a response envelope in which every part is optional, parsed with Moshi and a
 * null-safe GmtDateAdapter. When it is constructed, it derives a LegacySession from the profile
 * and the tokens.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.torbelix.android.repo.adapters.GmtDateAdapter
import java.util.Date

@JsonClass(generateAdapter = true)
data class ResponseBody(
  val profile: Profile?,
  val user: Profile?,
  val plan: Plan?,
  @Json(name = "reward_summary") val rewardSummary: RewardSummary?,
  val rewards: List<Reward>?,
  @Json(name = "active_rewards") val activeRewards: List<Reward>?,
  @Json(name = "access_token") val accessToken: String?,
  @Json(name = "refresh_token") val refreshToken: String?,
  @Json(name = "purchase") val confirmedPurchase: ConfirmedPurchase?
) {

  /**
   * This is evaluated once, during construction, not on each access. profile takes precedence, and
   * user is used only when profile is null.
   */
  val legacySession = LegacySession(
    this.profile ?: this.user,
    this.accessToken,
    this.refreshToken
  )

  companion object {

    @JvmStatic
    fun fromJson(json: String?): ResponseBody? {
      if (json == null || json.isBlank()) return null
      return try {
        val moshi = Moshi.Builder()
          .add(Date::class.java, GmtDateAdapter().nullSafe())
          .build()
        moshi.adapter(ResponseBody::class.java).fromJson(json)
      } catch (e: Exception) {
        // Blank input and any parse error both give null, so callers cannot tell the two apart.
        null
      }
    }

  }

}
