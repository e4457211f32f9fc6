package com.torbelix.android.repo.main.entities

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.torbelix.android.repo.data.IEntity
import com.torbelix.android.repo.data.ITentaData
import java.util.Date

abstract class ABaseEntity(
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	override var id: Long,
	@field:ColumnInfo(name = "active", defaultValue = "1")
	final override var state: Byte = 1,
	@field:ColumnInfo(name = "cr_time", defaultValue = "0")
	override var creationTime: Date = Date()
) : ITentaData, IStatefulData, ITimedData, IEntity {

	/**
	 * Room assigns ids from 1 on insert, so a row still at id 0 counts as unsaved.
	 */
	override fun isValid(): Boolean = id > 0

	val isActive: Boolean
		get() = state == 1.toByte()
}
