/*
 * Room row of adblock_statistics that holds an ad count for one hour stamp and one zone id.
 */
package com.torbelix.android.privacystatistics.adblock

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "adblock_statistics")
data class AdBlockStatisticsEntity(
    @ColumnInfo(name = "hour_stamp")
    var hourStamp: Date,
    @ColumnInfo(name = "ad_count")
    var adCount: Int,
    @ColumnInfo(name = "zone_id")
    var zoneId: Long
) {
	/**
	 * This field sits outside the constructor, so the data-class equals and copy ignore it.
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	var id: Long = 0
}
