/*
 * Room entity for sync_markers, holding an optional token blob per datatype per sync profile. The
 * composite primary key allows one row per pair, and rows are deleted along with their profile.
 */
package com.torbelix.android.sync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "sync_markers",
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
class SyncMarkerEntity(
    @field:ColumnInfo(name = "sp_id") val spId: Long,
    @field:ColumnInfo(
        name = "datatype_id",
        defaultValue = "0"
    ) val datatypeId: Int,
    @field:ColumnInfo(name = "token", typeAffinity = ColumnInfo.BLOB) var token: ByteArray?
) {
    /**
     * A null token and an empty token both print "without token". Datatype 2 with any bytes prints
     * "SyncMarker DT[2] with token".
     */
    override fun toString(): String {
        return "SyncMarker DT[" + datatypeId + "] with" +
                (if (token != null && token!!.isNotEmpty()) "" else "out") +
                " token";
    }
}
