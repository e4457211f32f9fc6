package com.torbelix.android.privacystatistics.vpn

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import java.util.Date

/**
 * VPN statistics database data access object.
 *
 */
@Dao
abstract class VpnDataStatisticsDao {

    /**
     * Insert VPN statistics to database.
     *
     * @param vpnDataStatisticsEntity statistics to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract fun insert(vpnDataStatisticsEntity: VpnDataStatisticsEntity?): Long

    /**
     * Update VPN statistics in database.
     *
     * @param vpnDataStatistics statistics to update
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(vpnDataStatistics: VpnDataStatisticsEntity?)

    /**
     * Update VPN statistics in database.
     *
     * @param hourStamp hour stamp
     * @param zoneId zone id
     * @param dataSize data size
     */
    @Query(value = "UPDATE " + VpnDataStatisticsEntity.ENTITY_TABLE_NAME + " SET " +
            VpnDataStatisticsEntity.COLUMN_DATA_SIZE + " = " +
            VpnDataStatisticsEntity.COLUMN_DATA_SIZE +
            " + :dataSize" +
            " WHERE " +
            VpnDataStatisticsEntity.COLUMN_ZONE_ID + " = :zoneId AND " +
            VpnDataStatisticsEntity.COLUMN_HOUR_STAMP + " = :hourStamp")
    /**
     * Adds dataSize to the row for this hour and zone, so data_size 1000 plus 500 gives 1500.
     * Returns the number of rows changed, and 0 means no row exists yet, so one must be inserted
     * instead. The hour stamp is matched by equality, so it must equal the stored value exactly.
     */
    @Transaction
    abstract fun update(hourStamp: Date, dataSize: Long, zoneId: Long): Int

    /**
     * Delete old statistics.
     */
    @Query(value = "DELETE FROM ${VpnDataStatisticsEntity.ENTITY_TABLE_NAME} WHERE " +
            "datetime(${VpnDataStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') < " +
            "datetime('now', '-30 days')")
    /**
     * Reads hour_stamp as epoch milliseconds and removes rows more than 30 days before now.
     */
    abstract fun deleteOldStatistics()

    /**
     * Delete all record from table.
     */
    @Query(value = "DELETE FROM " + VpnDataStatisticsEntity.ENTITY_TABLE_NAME)
    abstract fun delete()

    /**
     * Get Data size statistics for last day.
     *
     * @return Data size for last day
     */
    @Query(value = "SELECT SUM(" + VpnDataStatisticsEntity.COLUMN_DATA_SIZE + ") FROM " +
            VpnDataStatisticsEntity.ENTITY_TABLE_NAME + " WHERE " +
            "datetime(${VpnDataStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') BETWEEN datetime('now', '-24 hours') " +
            "AND datetime('now')" +
            "AND ${VpnDataStatisticsEntity.COLUMN_ZONE_ID} = :zoneId")
    /**
     * Sums data size for the given zone over the last 24 hours.
     */
    abstract fun getDataSizeLastDay(zoneId: Long): Long

    /**
     * Get Data size statistics for last week.
     *
     * @return Data size for last week
     */
    @Query(value = "SELECT SUM(" + VpnDataStatisticsEntity.COLUMN_DATA_SIZE + ") FROM " +
            VpnDataStatisticsEntity.ENTITY_TABLE_NAME + " WHERE " +
            "datetime(${VpnDataStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') BETWEEN datetime('now', '-7 days') " +
            "AND datetime('now')" +
            "AND ${VpnDataStatisticsEntity.COLUMN_ZONE_ID} = :zoneId")
    /**
     * Same as the daily sum, but over the last 7 days.
     */
    abstract fun getDataSizeLastWeek(zoneId: Long): Long

    /**
     * Get Data size statistics for last month.
     *
     * @return Data size for last month
     */
    @Query(value = "SELECT SUM(" + VpnDataStatisticsEntity.COLUMN_DATA_SIZE + ") FROM " +
            VpnDataStatisticsEntity.ENTITY_TABLE_NAME + " WHERE " +
            "datetime(${VpnDataStatisticsEntity.COLUMN_HOUR_STAMP}/1000, 'unixepoch') BETWEEN datetime('now', '-30 days') " +
            "AND datetime('now')" +
            "AND ${VpnDataStatisticsEntity.COLUMN_ZONE_ID} = :zoneId")
    /**
     * Same as the daily sum, but over the last 30 days, the span kept by deleteOldStatistics.
     */
    abstract fun getDataSizeLastMonth(zoneId: Long): Long
}
