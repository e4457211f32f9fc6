/*
 * Room row for the ab_whitelist_global table, where the pair of rule and type is the composite
 * primary key, so a rule appears at most once per type.
 */
package com.torbelix.android.repo.main.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["rule", "type"], tableName = "ab_whitelist_global")
class GlobalWhitelistEntity(
		@ColumnInfo(name = "rule")
		val rule: String,
		@ColumnInfo(name = "type")
		val type: String
) {

	override fun toString(): String = "Whitelist [$type] $rule"
}
