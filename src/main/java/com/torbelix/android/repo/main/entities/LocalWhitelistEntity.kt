/*
 * Room row for ab_whitelist_local, holding a whitelist rule that applies to a single zone, with a
 * title and creation time. The cascading foreign key deletes these rows when their zone is
 * deleted.
 */
package com.torbelix.android.repo.main.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

import com.torbelix.android.repo.entities.zone.ZoneEntity
import com.torbelix.android.utils.TentaUtils

import java.util.Date

/**
 * The composite key lets the same rule appear once per zone. The zone_id index serves the
 * foreign-key checks and cascade deletes.
 */
@Entity(
		tableName = "ab_whitelist_local",
		primaryKeys = ["rule", "zone_id"],
		foreignKeys = [ForeignKey(
						entity = ZoneEntity::class,
						parentColumns = ["_id"],
						childColumns = ["zone_id"],
						onDelete = ForeignKey.CASCADE)],
		indices = [Index(value = ["zone_id"])]
)
class LocalWhitelistEntity(
		@ColumnInfo(name = "zone_id")
		val zoneId: Long,
		@ColumnInfo(name = "rule")
		val rule: String,
		@ColumnInfo(name = "title")
		val title: String,
		@ColumnInfo(name = "cr_time", defaultValue = "0")
		val creationTime: Date
) {

	/**
	 * Formats creationTime with the shared TentaUtils.DF_API_DATE formatter.
	 */
	override fun toString(): String =
			"Whitelist [local:$zoneId] $rule ($title) ${TentaUtils.DF_API_DATE.format(creationTime)}"
}
