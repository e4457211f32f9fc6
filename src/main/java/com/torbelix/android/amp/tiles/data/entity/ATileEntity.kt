/*
 * Abstract base for tile records that adds Room columns for name, click URL and nullable image and
 * impression URLs to the id, state and creation time passed up to ATentaData.
 */
package com.torbelix.android.amp.tiles.data.entity

import androidx.room.ColumnInfo

import com.torbelix.android.repo.main.entities.ATentaData

import java.util.Date

abstract class ATileEntity(
    id: Long,
    state: Byte,
    creationTime: Date,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "click_url")
    var clickUrl: String,
    @ColumnInfo(name = "image_url")
    var imageUrl: String?,
    @ColumnInfo(name = "impression_url")
    var impressionUrl: String?
) : ATentaData(id, state, creationTime) {

    /**
     * Equal only to another ATileEntity with the same id, whatever its other fields hold; any
     * exception while comparing gives false.
     */
    override fun equals(other: Any?): Boolean = try {
        (other is ATileEntity) && other.id == id
    } catch (e: Exception) {
        false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String = "SpeedDial ${id} [${clickUrl}: ${name}]"
}
