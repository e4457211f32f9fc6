/*
 * Reads and writes RewardSummary as a JSON object with four snake_case keys. fromJson accepts the
 * keys in any order and skips unknown ones. It fails if either bonus count is absent or null.
 * toJson always writes all four keys in one fixed order, and date formatting depends on the Date
 * adapter registered on the Moshi passed in.
 */
package com.torbelix.android.legacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class RewardSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<RewardSummary>() {
  /**
   * The index of each name here must match the when branches in fromJson: 0 and 1 are the Long
   * fields, 2 and 3 the dates.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bonus_months",
      "bonus_seconds", "next_billing_date", "next_billing_date_pushed")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "bondusMonth")

  private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "nextBillingDate")

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("RewardSummary").append(')')
  }

  override fun fromJson(reader: JsonReader): RewardSummary {
    // Locals start as null so that, for the two Longs, a null after the loop means the key never
    // appeared.
    var bondusMonth: Long? = null
    var bonusSeconds: Long? = null
    var nextBillingDate: Date? = null
    var purchasedAt: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a bonus count throws at once, while a null date is simply kept
        // as null.
        0 -> bondusMonth = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bondusMonth",
            "bonus_months", reader)
        1 -> bonusSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "bonusSeconds", "bonus_seconds", reader)
        2 -> nextBillingDate = dateAdapter.fromJson(reader)
        3 -> purchasedAt = dateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"bonus_seconds": 60, "extra": 1} the loop sets only bonusSeconds and skips extra, so
    // this throws missingProperty for bonus_months.
    return RewardSummary(
        bondusMonth = bondusMonth ?: throw Util.missingProperty("bondusMonth", "bonus_months",
            reader),
        bonusSeconds = bonusSeconds ?: throw Util.missingProperty("bonusSeconds", "bonus_seconds",
            reader),
        nextBillingDate = nextBillingDate,
        purchasedAt = purchasedAt)
  }

  override fun toJson(writer: JsonWriter, value_: RewardSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bonus_months")
    longAdapter.toJson(writer, value_.bondusMonth)
    writer.name("bonus_seconds")
    longAdapter.toJson(writer, value_.bonusSeconds)
    writer.name("next_billing_date")
    dateAdapter.toJson(writer, value_.nextBillingDate)
    writer.name("next_billing_date_pushed")
    dateAdapter.toJson(writer, value_.purchasedAt)
    writer.endObject()
  }
}
