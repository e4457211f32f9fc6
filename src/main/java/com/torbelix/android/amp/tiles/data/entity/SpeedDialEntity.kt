/*
 * Room entity for the speed_dial table, built on ATileEntity's columns plus a favicon_id column
 * whose schema default is 0. inheritSuperIndices carries over any indices declared on the
 * superclasses.
 */
package com.torbelix.android.amp.tiles.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

import java.util.Date

@Entity(tableName = "speed_dial", inheritSuperIndices = true)
class SpeedDialEntity(
    id: Long,
    state: Byte,
    creationTime: Date,
    name: String,
    clickUrl: String,
    imageUrl: String?,
    impressionUrl: String?,
    @ColumnInfo(name = "favicon_id", defaultValue = "0") var faviconId: Long
) : ATileEntity(id, state, creationTime, name, clickUrl, imageUrl, impressionUrl) {
    /**
     * Unlike the base check, an instance of another ATileEntity subclass with the same id is not
     * equal.
     */
    override fun equals(other: Any?): Boolean =
            try {
                other is SpeedDialEntity && other.id == id
            } catch (e: Exception) {
                false
            }

    override fun hashCode(): Int = super.hashCode()
    override fun toString(): String = "SpeedDial ${id}(F${faviconId}) [${clickUrl}: ${name}]"
}
