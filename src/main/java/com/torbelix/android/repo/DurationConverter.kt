/*
 * Room converters that store Duration as ISO-8601 text; null or unparseable input is logged and
 * read back as Duration.ZERO.
 */
package com.torbelix.android.repo

import androidx.room.TypeConverter
import java.time.Duration

object DurationConverter {

  @TypeConverter
  fun toDuration(durationString: String?): Duration = try {
    // "PT1M30S" parses to 90 seconds; "abc" or null throws, and the exception is caught below.
    Duration.parse(durationString)
  } catch (e: Exception) {
    logErr { e }
    Duration.ZERO
  }

  @TypeConverter
  fun toString(duration: Duration): String = duration.toString()
}
