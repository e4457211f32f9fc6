/*
 * Room data-access methods for antifingerpr_statistics rows, each holding a count for an hour
 * stamp and a zone id. The three count queries sum antifingerpr_count over rolling windows that
 * end at the current time, limited to one zone. deleteOldStatistics prunes rows that fall before
 * the 30-day window. Every time test divides hour_stamp by 1000, so the stored date must be in
 * epoch milliseconds.
 */
package com.torbelix.android.privacystatistics.antifingerprint

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class AntiFingerprintStatisticsDao {

    /**
     * Removes every row for all zones, whatever its age, unlike deleteOldStatistics.
     */
    @Query(
            "DELETE FROM antifingerpr_statistics"
    )
    abstract fun delete()

    /**
     * Delete all records older than 30 days
     */
    @Query(
            """
                DELETE FROM antifingerpr_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch') < datetime('now', '-30 days')
            """
    )
    /**
     * Room returns the number of rows removed. A row exactly 30 days old survives because the
     * comparison is strict.
     */
    abstract fun deleteOldStatistics(): Int

    /**
     * Get AntiFingerprint count per month
     */
    @Query(
            """
                SELECT SUM(antifingerpr_count) FROM antifingerpr_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch')
                BETWEEN datetime('now', '-30 days')
                AND datetime('now')
                AND zone_id = :zoneId
            """
    )
    /**
     * BETWEEN is inclusive, and SQLite's 'now' is UTC, like 'unixepoch'. For example, hour_stamp
     * 1700000000000 becomes 1700000000 seconds before the comparison.
     */
    abstract fun getCountLastMonth(zoneId: Long): Int

    /**
     * Get antifingerpr_count count per week
     */
    @Query(
            """
                SELECT SUM(antifingerpr_count) FROM antifingerpr_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch')
                BETWEEN datetime('now', '-7 days')
                AND datetime('now')
                AND zone_id = :zoneId
            """
    )
    abstract fun getCountLastWeek(zoneId: Long): Int

    /**
     * Get antifingerpr_count count per day.
     */
    @Query(
            """
                SELECT SUM(antifingerpr_count) FROM antifingerpr_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch')
                BETWEEN datetime('now', '-24 hours')
                AND datetime('now')
                AND zone_id = :zoneId
            """
    )
    /**
     * This is a rolling 24-hour span, not the calendar day. Rows stamped later than now are left
     * out.
     */
    abstract fun getCountLastDay(zoneId: Long): Int

    /**
     * Insert a AntiFingerprintEntity entry.
     * @param entity the new AntiFingerprint statistics
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: AntiFingerprintStatisticsEntity?)

    /**
     * Update an existing AntiFingerprint statistics.
     * @param entity the new AntiFingerprint statistics
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(entity: AntiFingerprintStatisticsEntity?)
}
