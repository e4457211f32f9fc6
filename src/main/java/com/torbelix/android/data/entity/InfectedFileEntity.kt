/*
 * One row per flagged file, owned by the scan row whose _id it holds; deleting that scan removes
 * these rows through the cascade.
 */
package com.torbelix.android.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "av_flagged_file",
    foreignKeys = [ForeignKey(
        entity = AvScanResultEntity::class,
        parentColumns = ["_id"],
        childColumns = ["scan_result_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * Reads that skip deleted files filter isDeleted on its default of 0.
 */
data class InfectedFileEntity(
    @ColumnInfo(name = "scan_result_id")
    var scanResultId: Long,

    @ColumnInfo(name = "file_name")
    var fileName: String,

    @ColumnInfo(name = "deleted")
    var isDeleted: Int,
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long = 0
}
