/*
 * Room table with one row per file operation: name, path, storage flag, current size, status and
 * operation type. Id, state and creation time go to the shared base class. Download rows and
 * downloads_view key off this _id, and toString prints a short debug line.
 */
package com.torbelix.android.metafs.repo.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.torbelix.android.repo.main.entities.ATentaData

import java.util.Date

@Entity(tableName = "metafs_logs", inheritSuperIndices = true)
class MetaFsLogEntity(
    id: Long, state: Byte, creationTime: Date,
    @ColumnInfo(name = "file_name") val fileName: String,
    @ColumnInfo(name = "file_path") val filePath: String,
    @ColumnInfo(name = "local") val isLocal: Boolean,
    @ColumnInfo(name = "file_size") val fileSize: Long,
    @ColumnInfo(name = "operation_status") val operationStatus: Int,
    @ColumnInfo(name = "operation_type") val operationType: Int
) : ATentaData(id, state, creationTime) {

    override fun toString(): String =
        "[MetaFsLog $id: $filePath (local: $isLocal) $operationStatus $operationType]"
}
