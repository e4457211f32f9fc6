/*
 * Stores the files a scan flagged in av_flagged_file, each tied to its scan by scan_result_id,
 * with an Int deleted column marking removal. Reads come as Flows for observers or as plain lists
 * for one-off use, and deleted defaults to 0.
 */
package com.torbelix.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torbelix.android.data.entity.InfectedFileEntity
import kotlin.jvm.JvmSuppressWildcards
import kotlinx.coroutines.flow.Flow

@Dao
abstract class InfectedFileDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    abstract suspend fun insertAll(entries: List<InfectedFileEntity>)

    /**
     * Matches by file_name across every scan, so a name flagged in several scans is updated in all
     * of them.
     */
    @Transaction
    @Query("UPDATE av_flagged_file SET deleted = :isDeleted WHERE file_name = :fileName")
    abstract fun updateDeleteInfo(fileName: String, isDeleted: Int)

    @Query("SELECT * FROM av_flagged_file WHERE scan_result_id = :scanId AND deleted = :deleted")
    abstract fun loadAvInfectedFilesNotDeleted(scanId: Long, deleted: Int = 0): Flow<List<InfectedFileEntity>>

    @Query("SELECT file_name FROM av_flagged_file WHERE scan_result_id = :scanId")
    abstract fun getAvInfectedFiles(scanId: Long): List<String>?

    @Query("SELECT file_name FROM av_flagged_file WHERE scan_result_id = :scanId AND deleted = :deleted")
    abstract fun getAvInfectedFileNotDeletedNames(scanId: Long, deleted: Int = 0): List<String>?

    @Query("SELECT * FROM av_flagged_file WHERE scan_result_id = :scanId AND deleted = :deleted")
    abstract fun getAvInfectedFilesNotDeleted(scanId: Long, deleted: Int = 0): List<InfectedFileEntity>?

}
