/*
 * Profile is an account record that is read from and written to JSON with Moshi, with dates going
 * through a null-safe GmtDateAdapter. fromJson and toJson each build their own Moshi instance on
 * every call.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.torbelix.android.repo.adapters.GmtDateAdapter
import java.util.Date

@JsonClass(generateAdapter = true)
data class Profile (
  val id: Long,
  val email: String,
  val brand: String,
  val confirmed: Int?,
  @Json(name = "created_at") val createdAt: Date?,
  @Json(name = "updated_at") val updatedAt: Date?
) {

  /**
   * True only when confirmed is exactly 1. Null, 0 or any other number gives false.
   */
  val isConfirmed: Boolean
    get() = confirmed == 1

  companion object {

    @JvmStatic
    fun fromJson(json: String?): Profile? {
      // Null or blank input returns null before any parser is built.
      if (json == null || json.isBlank()) return null
      return try {
        val moshi = Moshi.Builder()
          .add(Date::class.java, GmtDateAdapter().nullSafe())
          .build()
        moshi.adapter(Profile::class.java).fromJson(json)
      } catch (e: Exception) {
        // Any parse failure, including malformed JSON or a missing required field, becomes null
        // instead of being thrown.
        null
      }
    }

  }

  /**
   * Unlike fromJson, this method does not catch errors.
   */
  fun toJson(): String {
    val moshi = Moshi.Builder()
      .add(Date::class.java, GmtDateAdapter().nullSafe())
      .build()
    return moshi.adapter(Profile::class.java).toJson(this)
  }

}
