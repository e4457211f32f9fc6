/*
 * Room row of antifingerpr_statistics that pairs an antifingerpr_count with an hour stamp and a
 * zone id.
 */
package com.torbelix.android.privacystatistics.antifingerprint

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "antifingerpr_statistics")
data class AntiFingerprintStatisticsEntity(
    @ColumnInfo(name = "hour_stamp")
    var hourStamp: Date,
    @ColumnInfo(name = "antifingerpr_count")
    var antiFingerprintCount: Int,
    @ColumnInfo(name = "zone_id")
    var zoneId: Long
) {
	/**
	 * With autoGenerate, the default of 0 lets Room assign a new id on insert.
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	var id: Long = 0
}
