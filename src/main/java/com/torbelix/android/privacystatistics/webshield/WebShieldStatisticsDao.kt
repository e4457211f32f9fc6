package com.torbelix.android.privacystatistics.webshield

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Web shield statistics database data access object.
 *
 */
@Dao
abstract class WebShieldStatisticsDao {

    /**
     * Insert new statistics.
     *
     * @param webShieldStatisticsEntity statistics to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(webShieldStatisticsEntity: WebShieldStatisticsEntity?)

    /**
     * Update statistics.
     *
     * @param webShieldStatisticsEntity data to update
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(webShieldStatisticsEntity: WebShieldStatisticsEntity?)

    /**
     * Delete old statistics.
     *
     * @return number of deleted WebShield statistics
     */
    @Query(value = "DELETE FROM ${WebShieldStatisticsEntity.ENTITY_TABLE_NAME} WHERE " +
            "datetime(${WebShieldStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') < " +
            "datetime('now', '-30 days')")
    /**
     * Returns how many rows were removed. Hour stamps are read as epoch milliseconds, and anything
     * more than 30 days before now is deleted.
     */
    abstract fun deleteOldStatistics(): Int

    /**
     * Delete all record from table.
     */
    @Query(value = "DELETE FROM " + WebShieldStatisticsEntity.ENTITY_TABLE_NAME)
    abstract fun delete()

    /**
     * Get Web shield statistics (malware count) for
     * last day.
     *
     * @return Web shield count for last day
     */
    @Query(value = "SELECT SUM(" + WebShieldStatisticsEntity.COLUMN_MALWARE_COUNT + ") FROM " +
            WebShieldStatisticsEntity.ENTITY_TABLE_NAME + " WHERE " +
            "datetime(${WebShieldStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') BETWEEN datetime('now', '-24 hours') " +
            "AND datetime('now')" +
            "AND ${WebShieldStatisticsEntity.COLUMN_ZONE_ID} = :zoneId")
    /**
     * Sums malware counts of the given zone's rows whose hour stamp lies within the last 24 hours.
     */
    abstract fun getCountLastDay(zoneId: Long): Int

    /**
     * Get Web shield statistics (malware count) for
     * last week.
     *
     * @return Web shield count for last week
     */
    @Query(value = "SELECT SUM(" + WebShieldStatisticsEntity.COLUMN_MALWARE_COUNT + ") FROM " +
            WebShieldStatisticsEntity.ENTITY_TABLE_NAME + " WHERE " +
            "datetime(${WebShieldStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') BETWEEN datetime('now', '-7 days') " +
            "AND datetime('now')" +
            "AND ${WebShieldStatisticsEntity.COLUMN_ZONE_ID} = :zoneId")
    /**
     * Same as the daily sum, but over the last 7 days.
     */
    abstract fun getCountLastWeek(zoneId: Long): Int

    /**
     * Get Web shield statistics (malware count) for
     * last month.
     *
     * @return Web shield count for last month
     */
    @Query(value = "SELECT SUM(" + WebShieldStatisticsEntity.COLUMN_MALWARE_COUNT + ") FROM " +
            WebShieldStatisticsEntity.ENTITY_TABLE_NAME + " WHERE " +
            "datetime(${WebShieldStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') BETWEEN datetime('now', '-30 days') " +
            "AND datetime('now')" +
            "AND ${WebShieldStatisticsEntity.COLUMN_ZONE_ID} = :zoneId")
    /**
     * Same as the daily sum, but over the last 30 days, the span kept by deleteOldStatistics.
     */
    abstract fun getCountLastMonth(zoneId: Long): Int
}
