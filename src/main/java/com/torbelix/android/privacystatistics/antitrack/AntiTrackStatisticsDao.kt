/*
 * Room queries over antitrack_statistics, where each row holds an antitrack_count for one hour
 * stamp and one zone id. The day, week and month getters add up counts for a single zone between a
 * past offset and now. deleteOldStatistics trims rows older than 30 days, the longest window read.
 * The stored date is divided by 1000 before SQLite reads it as unixepoch, so it must be in
 * milliseconds.
 */
package com.torbelix.android.privacystatistics.antitrack

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class AntiTrackStatisticsDao {

    /**
     * Clears the whole table across every zone.
     */
    @Query(
            "DELETE FROM antitrack_statistics"
    )
    abstract fun delete()

    /**
     * Delete all records older than 30 days
     */
    @Query(
            """
                DELETE FROM antitrack_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch') < datetime('now', '-30 days')
            """
    )
    /**
     * The strict less-than keeps a row that is exactly 30 days old. The Int result is the number
     * of deleted rows.
     */
    abstract fun deleteOldStatistics(): Int

    /**
     * Get AntiTrack count per month
     */
    @Query(
            """
                SELECT SUM(antitrack_count) FROM antitrack_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch')
                BETWEEN datetime('now', '-30 days')
                AND datetime('now')
                AND zone_id = :zoneId
            """
    )
    /**
     * Both window ends are included. For example, hour_stamp 1700000000500 becomes 1700000000
     * because the integer division drops the milliseconds.
     */
    abstract fun getCountLastMonth(zoneId: Long): Int

    /**
     * Get antitrack_count count per week
     */
    @Query(
            """
                SELECT SUM(antitrack_count) FROM antitrack_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch')
                BETWEEN datetime('now', '-7 days')
                AND datetime('now')
                AND zone_id = :zoneId
            """
    )
    /**
     * Seven days back from now, in UTC, which matches 'unixepoch'.
     */
    abstract fun getCountLastWeek(zoneId: Long): Int

    /**
     * Get antitrack_count count per day.
     */
    @Query(
            """
                SELECT SUM(antitrack_count) FROM antitrack_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch')
                BETWEEN datetime('now', '-24 hours')
                AND datetime('now')
                AND zone_id = :zoneId
            """
    )
    /**
     * The '-24 hours' offset gives a rolling span rather than midnight-to-now.
     */
    abstract fun getCountLastDay(zoneId: Long): Int

    /**
     * Insert a AntiTrackEntity entry.
     * @param entity the new AntiTrack statistics
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: AntiTrackStatisticsEntity?)

    /**
     * Update an existing AntiTrack statistics.
     * @param entity the new AntiTrack statistics
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(entity: AntiTrackStatisticsEntity?)
}
