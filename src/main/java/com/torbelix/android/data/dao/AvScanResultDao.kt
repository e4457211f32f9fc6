package com.torbelix.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torbelix.android.data.entity.AvScanResultEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AvScanResultDao {

    @Query("SELECT _id FROM av_scan_result ORDER BY _id DESC LIMIT 1")
    abstract fun getLastScanResultId(): Long

    @Query("SELECT _id FROM av_scan_result ORDER BY _id DESC LIMIT 1")
    abstract fun loadLastScanResultId(): Flow<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(avScanResultEntity: AvScanResultEntity?): Long

    @Query("SELECT threats_found FROM av_scan_result WHERE _id = :scanId")
    abstract fun getAvInfectedFilesCountByScanId(scanId: Long): Int

    @Query("SELECT threats_found FROM av_scan_result WHERE _id = :scanId")
    abstract fun loadAvInfectedFilesCountByScanId(scanId: Long): Flow<Int>

    /**
     * Writes the given count into deleted_files, not threats_found, which is the column
     * getAvDeletedFilesCountByScanId reads back.
     */
    @Transaction
    @Query("UPDATE av_scan_result SET deleted_files = :infectedFilesCount WHERE _id = :scanId")
    abstract fun updateInfectedFilesCount(infectedFilesCount: Int, scanId: Long)

    @Query("SELECT deleted_files FROM av_scan_result WHERE _id = :scanId")
    abstract fun getAvDeletedFilesCountByScanId(scanId: Long): Int
}
