/*
 * Room-mapped record of a page visited in a zone, with its URL, title, optional favicon and last
 * access time, which defaults to the database's current timestamp. Records sort by zone, then by
 * last access time.
 */
package com.torbelix.android.sync.models

import androidx.room.ColumnInfo

import com.torbelix.android.repo.data.IModel
import com.torbelix.android.utils.TentaUtils

import java.util.Date

class ZoneHistory(
	@ColumnInfo(name = "_id") override var id: Long,
	@ColumnInfo(name = "zone_id") val zoneId: Long,
	@ColumnInfo(name = "url") val url: String,
	@ColumnInfo(name = "title") val title: String,
	@ColumnInfo(name = "favicon") var favicon: String?,
	@ColumnInfo(name = "last_access_time", defaultValue = "CURRENT_TIMESTAMP") val lastAccessTime: Date

) : IModel, Comparable<ZoneHistory> {


	override fun toString(): String =
			"[ZoneHistory $id/$zoneId: ${TentaUtils.DF_LOG.format(lastAccessTime)}), favicon: $favicon]"


	// Orders by zone first, then by last access time.
	override fun compareTo(other: ZoneHistory): Int {
		// Long differences are reduced to their sign rather than converted to Int. For example,
		// zones 3 and 3 with times 100 and 250 give a diff of -150, and the method returns -1.
		var diff : Long
		val thisZoneId = this.zoneId
		val otherZoneId = other.zoneId
		diff = thisZoneId - otherZoneId

		if (diff == 0L) {
			val thisTime = this.lastAccessTime.time
			val otherTime = other.lastAccessTime.time
			diff = thisTime - otherTime
		}

		return when {
			diff < 0 -> -1
			diff > 0 -> 1
			else -> 0
		}
	}

}
