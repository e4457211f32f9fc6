package com.torbelix.android.privacystatistics.realip

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * Real IP statistics database data access object.
 *
 */
@Dao
abstract class RealIpStatisticsDao {

    /**
     * Insert new statistics.
     *
     * @param realIpStatisticsEntity statistics to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract fun insert(realIpStatisticsEntity: RealIpStatisticsEntity?): Long

    /**
     * Update existing statistics.
     *
     * @param id to update
     * @param domainCount to add to current one
     */
    @Query(value = "UPDATE " + RealIpStatisticsEntity.ENTITY_TABLE_NAME + " SET " +
            RealIpStatisticsEntity.COLUMN_DOMAIN_COUNT + " = (" + RealIpStatisticsEntity.COLUMN_DOMAIN_COUNT + " + :domainCount) WHERE " +
            RealIpStatisticsEntity.COLUMN_ID + " = :id")
    /**
     * Adds to the stored count rather than overwriting it. A row holding 5 updated with
     * domainCount 3 ends at 8. An id that matches no row changes nothing.
     */
    abstract fun update(id: Long, domainCount: Long)

    /**
     * Update or insert real IP statistics (based on if id exists).
     *
     * @param id (null to insert new statistics)
     * @param realIpStatisticsEntity to update
     */
    fun insertOrUpdate(id: Long?, realIpStatisticsEntity: RealIpStatisticsEntity): Long {
        // A null id means no row exists yet, so a new one is inserted and its generated row id is
        // returned.
        return if (id == null) {
            insert(realIpStatisticsEntity)
        } else {
            // Only domainCount is taken from the entity. Its hour stamp and zone id are ignored on
            // this path.
            update(id, realIpStatisticsEntity.domainCount)
            // The given id is returned unchanged, even when no row had that id.
            id
        }
    }

    /**
     * Delete old statistics.
     */
    @Query(value = "DELETE FROM ${RealIpStatisticsEntity.ENTITY_TABLE_NAME} WHERE " +
            "datetime(${RealIpStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') < " +
            "datetime('now', '-30 days')")
    /**
     * Reads hour_stamp as epoch milliseconds, so 1_700_000_000_000 becomes 1_700_000_000 seconds
     * for 'unixepoch'. Rows more than 30 days before now are removed.
     */
    abstract fun deleteOldStatistics()

    /**
     * Delete all record from table.
     */
    @Query(value = "DELETE FROM " + RealIpStatisticsEntity.ENTITY_TABLE_NAME)
    abstract fun delete()

    /**
     * Get real IP count for last day.
     *
     * @return real IP count for last day
     */
    @Query(value = "SELECT SUM(" + RealIpStatisticsEntity.COLUMN_DOMAIN_COUNT + ") FROM " +
            RealIpStatisticsEntity.ENTITY_TABLE_NAME + " WHERE " +
            "datetime(${RealIpStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') BETWEEN datetime('now', '-24 hours') " +
            "AND datetime('now')" +
            "AND ${RealIpStatisticsEntity.COLUMN_ZONE_ID} = :zoneId")
    /**
     * Sums the domain counts of rows for the given zone whose hour stamp falls within the last 24
     * hours.
     */
    abstract fun getRealIpCountLastDay(zoneId: Long): Int

    /**
     * Get real IP count for last week.
     *
     * @return real IP count for last week
     */
    @Query(value = "SELECT SUM(" + RealIpStatisticsEntity.COLUMN_DOMAIN_COUNT + ") FROM " +
            RealIpStatisticsEntity.ENTITY_TABLE_NAME + " WHERE " +
            "datetime(${RealIpStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') BETWEEN datetime('now', '-7 days') " +
            "AND datetime('now')" +
            "AND ${RealIpStatisticsEntity.COLUMN_ZONE_ID} = :zoneId")
    /**
     * Same as the daily sum, but over the last 7 days.
     */
    abstract fun getRealIpCountLastWeek(zoneId: Long): Int

    /**
     * Get real IP count for last month.
     *
     * @return real IP count for last month
     */
    @Query(value = "SELECT SUM(" + RealIpStatisticsEntity.COLUMN_DOMAIN_COUNT + ") FROM " +
            RealIpStatisticsEntity.ENTITY_TABLE_NAME + " WHERE " +
            "datetime(${RealIpStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') BETWEEN datetime('now', '-30 days') " +
            "AND datetime('now')" +
            "AND ${RealIpStatisticsEntity.COLUMN_ZONE_ID} = :zoneId")
    /**
     * Same as the daily sum, but over the last 30 days, the span kept by deleteOldStatistics.
     */
    abstract fun getRealIpCountLastMonth(zoneId: Long): Int
}
