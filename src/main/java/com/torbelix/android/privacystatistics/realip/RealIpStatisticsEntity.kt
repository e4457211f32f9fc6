package com.torbelix.android.privacystatistics.realip

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Real IP statistics Room entity.
 *
 * @param hourStamp date to hour accuracy
 * @param domainCount number of domains in this hour
 * @param zoneId zone id
 */
@Entity(tableName = RealIpStatisticsEntity.ENTITY_TABLE_NAME)
data class RealIpStatisticsEntity(
        @ColumnInfo(name = COLUMN_HOUR_STAMP)
        var hourStamp: Date,
        @ColumnInfo(name = COLUMN_DOMAIN_COUNT)
        var domainCount: Long,
        @ColumnInfo(name = COLUMN_ZONE_ID)
        var zoneId: Long) {

    /**
     * Left at 0 so Room treats it as unset and assigns a new row id on insert.
     */
    @field:PrimaryKey(autoGenerate = true)
    @field:ColumnInfo(name = COLUMN_ID)
    var id: Long = 0

    /**
     * The DAO queries build their SQL from these names, so renaming one changes the table schema.
     */
    companion object {

        const val ENTITY_TABLE_NAME = "real_ip_statistics"
        const val COLUMN_ID = "_id"
        const val COLUMN_HOUR_STAMP = "hour_stamp"
        const val COLUMN_DOMAIN_COUNT = "domain_count"
        const val COLUMN_ZONE_ID = "zone_id"
    }
}
