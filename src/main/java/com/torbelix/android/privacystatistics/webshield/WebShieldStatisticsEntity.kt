package com.torbelix.android.privacystatistics.webshield

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * WebShield statistics room entity.
 *
 * @param hourStamp date to hour accuracy
 * @param malwareCount malware count in this hour
 * @param zoneId zone id
 */
@Entity(tableName = WebShieldStatisticsEntity.ENTITY_TABLE_NAME)
data class WebShieldStatisticsEntity(
        @ColumnInfo(name = COLUMN_HOUR_STAMP)
        var hourStamp: Date,
        @ColumnInfo(name = COLUMN_MALWARE_COUNT)
        var malwareCount: Int = 1,
        @ColumnInfo(name = COLUMN_ZONE_ID)
        var zoneId: Long
) {

    /**
     * Left at 0 so Room assigns a new row id on insert. Update matches rows by this key.
     */
    @field:PrimaryKey(autoGenerate = true)
    @field:ColumnInfo(name = COLUMN_ID)
    var id: Long = 0

    /**
     * The DAO queries build their SQL from these names, so renaming one changes the table schema.
     */
    companion object {

        const val ENTITY_TABLE_NAME = "web_shield_statistics"
        const val COLUMN_ID = "_id"
        const val COLUMN_HOUR_STAMP = "hour_stamp"
        const val COLUMN_MALWARE_COUNT = "malware_count"
        const val COLUMN_ZONE_ID = "zone_id"
    }
}
