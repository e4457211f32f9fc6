package com.torbelix.android.privacystatistics.adblock

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Each row holds an ad count for one hour_stamp and zone_id. Every window below is measured from
 * SQLite's current time.
 */
@Dao
abstract class AdBlockStatisticsDao {

    @Query(
            "DELETE FROM adblock_statistics"
    )
    /**
     * Removes every row, whatever its age or zone.
     */
    abstract fun delete()

    /**
     * Delete all records older than 30 days
     */
    @Query(
            """
                DELETE FROM adblock_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch') < datetime('now', '-30 days')
            """
    )
    /**
     * hour_stamp is read as epoch milliseconds, so /1000 gives the seconds 'unixepoch' expects.
     * The strict < keeps a row exactly 30 days old. Returns the number of rows deleted.
     */
    abstract fun deleteOldStatistics(): Int

    /**
     * Get ad blocks count per month
     */
    @Query(
            """
                SELECT SUM(ad_count) FROM adblock_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch')
                BETWEEN datetime('now', '-30 days')
                AND datetime('now')
                AND zone_id = :zoneId
            """
    )
    /**
     * BETWEEN includes both ends. SUM yields NULL when no row of this zone falls in the window.
     */
    abstract fun getCountLastMonth(zoneId: Long): Int

    /**
     * Get ad blocks count per week
     */
    @Query(
            """
                SELECT SUM(ad_count) FROM adblock_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch')
                BETWEEN datetime('now', '-7 days')
                AND datetime('now')
                AND zone_id = :zoneId
            """
    )
    abstract fun getCountLastWeek(zoneId: Long): Int

    /**
     * Get ad blocks count per day.
     */
    @Query(
            """
                SELECT SUM(ad_count) FROM adblock_statistics
                WHERE datetime(hour_stamp/1000, 'unixepoch')
                BETWEEN datetime('now', '-24 hours')
                AND datetime('now')
                AND zone_id = :zoneId
            """
    )
    abstract fun getCountLastDay(zoneId: Long): Int

    /**
     * Insert a Ad block entry.
     * @param entity the new Ad statistics
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: AdBlockStatisticsEntity?)

    /**
     * Update an existing Ad block statistics.
     * @param entity the new Ad statistics
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(entity: AdBlockStatisticsEntity?)
}
