/*
 * Describes one scan row: how many files it checked, how many threats it found and how many were
 * deleted.
 */
package com.torbelix.android.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "av_scan_result")
data class AvScanResultEntity(
    @ColumnInfo(name = "files_scanned")
    var filesScanned: Int,

    @ColumnInfo(name = "threats_found")
    var threatsFound: Int,

    @ColumnInfo(name = "deleted_files")
    var deletedFiles: Int,
) {
    /**
     * Left at 0 so Room lets SQLite assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long = 0

    @ColumnInfo(name = "cr_time")
    var creationTime: Date = Date()
}
