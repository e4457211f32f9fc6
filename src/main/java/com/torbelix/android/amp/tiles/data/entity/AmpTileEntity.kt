/*
 * Room entity for the amp_tile table, keyed by _id, that holds a tile's name, click, image and
 * impression URLs, favicon id, active flag and creation time. The unique index on name keeps two
 * rows from sharing a name.
 */
package com.torbelix.android.amp.tiles.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.util.Date

/**
 * Database record of a tile, stored in the amp_tile table.
 */
@Entity(
    tableName = "amp_tile",
    indices = [Index(value = ["name"], unique = true)]
)
/**
 * As a data class, equality and hashing cover every constructor field, not just the id.
 */
data class AmpTileEntity(
    @PrimaryKey @ColumnInfo(name = "_id") var id: Long,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "click_url")
    var clickUrl: String,
    @ColumnInfo(name = "image_url")
    var imageUrl: String,
    @ColumnInfo(name = "impression_url")
    var impressionUrl: String,
    @ColumnInfo(name = "favicon_id")
    var faviconId: Long,
    @ColumnInfo(defaultValue = "1", name = "active") var active: Boolean = true,
    @ColumnInfo(defaultValue = "0", name = "cr_time") var creationTime: Date
)
