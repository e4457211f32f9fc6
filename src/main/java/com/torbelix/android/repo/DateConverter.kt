/*
 * Room converters between Date and epoch milliseconds; null maps to 0, so a null value reads back
 * as epoch time.
 */
package com.torbelix.android.repo

import androidx.room.TypeConverter
import java.util.Date

object DateConverter {
  @TypeConverter
  @JvmStatic
  fun toDate(timestamp: Long?) = Date(timestamp ?: 0)

  @TypeConverter
  @JvmStatic
  fun toTimestamp(date: Date?) = date?.time ?: 0
}
