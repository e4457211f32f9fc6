/*
 * Room type converter between java.time.Period and its ISO-8601 text form, for example P1Y2M3D.
 */
package com.torbelix.android.repo

import androidx.room.TypeConverter
import java.time.Period

internal object PeriodConverter {

    @TypeConverter
    fun toPeriod(periodString: String?): Period {
        // Null or unparsable text makes parse throw, so the catch falls back to Period.ZERO
        // instead.
        return try {
            Period.parse(periodString)
        } catch (e: Exception) {
            Period.ZERO
        }
    }

    @TypeConverter
    fun toString(period: Period): String {
        return period.toString()
    }
}
