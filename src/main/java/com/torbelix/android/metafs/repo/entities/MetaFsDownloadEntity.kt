/*
 * Room table holding the download-only fields of a file log: source url, cookie, zone, origin,
 * expected total size and validator. Its _id is both the key and a foreign key to metafs_logs._id,
 * so deleting the log deletes this row. Indices inherited from the base class are kept.
 */
package com.torbelix.android.metafs.repo.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

import com.torbelix.android.repo.main.entities.ATentaData

import java.util.Date

@Entity(tableName = "metafs_downloads", inheritSuperIndices = true,
    foreignKeys = [ForeignKey(entity = MetaFsLogEntity::class, parentColumns = ["_id"], childColumns = ["_id"], onDelete = ForeignKey.CASCADE)])
class MetaFsDownloadEntity(
    id: Long, state: Byte,
    creationTime: Date, @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "cookie") val cookie: String?, @ColumnInfo(name = "zone_id") val zoneId: Long,
    @ColumnInfo(name = "origin") val origin: String?, @ColumnInfo(name = "total_size") val totalSize: Long,
    @ColumnInfo(name = "validator") val validator: String?
) : ATentaData(id, state, creationTime)
