/*
 * Room row of antitrack_statistics that pairs an antitrack_count with an hour stamp and a zone id.
 */
package com.torbelix.android.privacystatistics.antitrack

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "antitrack_statistics")
data class AntiTrackStatisticsEntity(
    @ColumnInfo(name = "hour_stamp")
    var hourStamp: Date,
    @ColumnInfo(name = "antitrack_count")
    var antiTrackCount: Int,
    @ColumnInfo(name = "zone_id")
    var zoneId: Long
) {
	/**
	 * Declared in the class body, so the data-class equals, hashCode and copy skip it. With
	 * autoGenerate, a value of 0 gets a new id.
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	var id: Long = 0
}
