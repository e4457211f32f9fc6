package com.torbelix.android.privacystatistics.vpn

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * VPN data statistics Room entity.
 *
 * @param hourStamp date to hour accuracy
 * @param dataSize data size
 * @param zoneId zone id
 */
@Entity(tableName = VpnDataStatisticsEntity.ENTITY_TABLE_NAME)
data class VpnDataStatisticsEntity(
        @ColumnInfo(name = COLUMN_HOUR_STAMP)
        var hourStamp: Date,
        @ColumnInfo(name = COLUMN_DATA_SIZE)
        var dataSize: Long,
        @ColumnInfo(name = COLUMN_ZONE_ID)
        var zoneId: Long
) {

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

        const val ENTITY_TABLE_NAME = "vpn_data_statistics"
        const val COLUMN_ID = "_id"
        const val COLUMN_HOUR_STAMP = "hour_stamp"
        const val COLUMN_DATA_SIZE = "data_size"
        const val COLUMN_ZONE_ID = "zone_id"
    }
}
