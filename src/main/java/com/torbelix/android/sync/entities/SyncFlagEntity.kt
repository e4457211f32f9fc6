/*
 * Room entity for sync_flags: one on/off switch per datatype per sync profile. The composite
 * primary key (datatype_id, sp_id) allows a single row per pair, and rows are deleted with their
 * profile.
 */
package com.torbelix.android.sync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "sync_flags",
    primaryKeys = ["datatype_id", "sp_id"],
    foreignKeys = [ForeignKey(
        entity = SyncProfileEntity::class,
        parentColumns = ["_id"],
        childColumns = ["sp_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["sp_id"]), Index(
        value = ["sp_id", "datatype_id"],
        unique = true
    )]
)
class SyncFlagEntity(
    @field:ColumnInfo(name = "sp_id") val spId: Long,
    @field:ColumnInfo(
        name = "datatype_id",
        defaultValue = "0"
    ) val datatypeId: Int,
    @field:ColumnInfo(name = "enabled") var isEnabled: Boolean
) {

    /**
     * Prints, for example, "SyncFlag DT[3] enabled". The profile id is left out.
     */
    override fun toString(): String {
        return "SyncFlag DT[" + datatypeId + "] " + if (isEnabled) "enabled"
            else "disabled"
    }

}
