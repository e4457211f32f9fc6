/*
 * Room data access for file operation logs and the download rows that depend on them. A download
 * is stored as a metafs_logs row plus a metafs_downloads row sharing the same _id. Downloads are
 * read through downloads_view, which joins the two tables. Status, size, renames and pruning touch
 * metafs_logs only. startDownload has to come first, because updateDownload is keyed by the log id
 * it returns. Methods returning Flow re-emit whenever Room sees the queried tables change.
 */
package com.torbelix.android.metafs.repo.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.torbelix.android.metafs.repo.entities.MetaFsDownloadEntity
import com.torbelix.android.metafs.repo.entities.MetaFsLogEntity
import com.torbelix.android.metafs.repo.models.MetaFsDownload
import com.torbelix.android.metafs.repo.models.MetaFsDownloadCounter
import com.torbelix.android.metafs.repo.models.MetaFsLiterals
import com.torbelix.android.metafs.repo.models.MetaFsLog

import kotlinx.coroutines.flow.Flow

@Dao
abstract class MetaFsDao {

    /**
     * Returns the new row id, which startDownload treats as the log's _id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertLog(entity: MetaFsLogEntity?): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDownload(entity: MetaFsDownloadEntity?)

    // Stores the log first, then the download row keyed by the new log id.
    fun startDownload(download: MetaFsDownload): MetaFsLog? {
        val downloadLog = download.log
        // The log row is stored with state 1, and its creation time comes from the log's logTime.
        val logId = insertLog(MetaFsLogEntity(downloadLog.id, 1, downloadLog.logTime, downloadLog.fileName, downloadLog.filePath,
            downloadLog.isLocal, downloadLog.fileSize, downloadLog.operationStatus, downloadLog.operationType))
        // The download row reuses logId as its own _id. This satisfies the foreign key to
        // metafs_logs._id and ties the two rows together.
        insertDownload(MetaFsDownloadEntity(logId, 1, download.downloadTime, download.url, download.cookie, download.zoneId,
            download.origin, download.totalSize, download.validator))
        // The log is re-read so the caller gets the stored values with the assigned id. The result
        // is null if no row has that id.
        return getMetaFsLog(logId)
    }

    /**
     * Only the log row changes. Returns the number of rows updated, which is 0 for an unknown id.
     */
    @Query("UPDATE metafs_logs SET file_size = :fileSize, operation_status = :status WHERE _id = :logId")
    abstract fun updateDownload(logId: Long, fileSize: Long, status: Int?): Int

    /**
     * Keeps the newest limit matching rows by cr_time and deletes older ones; rows of other types
     * or statuses are untouched. Example: 12 matching rows with limit 10 delete the 2 oldest. A
     * negative limit means no bound in SQLite, so nothing is deleted.
     */
    @Query("DELETE FROM metafs_logs WHERE operation_type = :ofType AND operation_status IN (:ofStatus) AND _id NOT IN (" +
            "SELECT _id FROM metafs_logs WHERE operation_type = :ofType AND operation_status IN (:ofStatus) ORDER BY cr_time DESC LIMIT :limit)")
    @Transaction
    abstract suspend fun removeDownloadHistory(ofType: Int, ofStatus: IntArray?, limit: Int): Int

    /**
     * cr_time is aliased to log_time to fill MetaFsLog's matching column.
     */
    @Query("SELECT file_name, file_path, local, file_size, operation_status, operation_type, _id, cr_time as log_time " +
            "FROM metafs_logs WHERE _id = :id")
    abstract fun getMetaFsLog(id: Long): MetaFsLog?

    @Query("SELECT _id, download_time, url, cookie, zone_id, origin, total_size, validator, l__id, l_file_name, l_file_path, l_local, l_file_size, " +
            "l_operation_status, l_operation_type, l_log_time FROM downloads_view WHERE l_operation_type = :ofType AND l_operation_status IN (:ofStatus) ORDER BY _id;")
    /**
     * Filters on the joined log's type and status, so only logs that have a download row come
     * back.
     */
    abstract fun getDownloads(ofType: Int, ofStatus: IntArray?): List<MetaFsDownload>

    @Query("SELECT _id, download_time, url, cookie, zone_id, origin, total_size, validator, l__id, l_file_name, l_file_path, l_local, l_file_size, " +
            "l_operation_status, l_operation_type, l_log_time FROM downloads_view WHERE l_operation_type = :ofType AND l_operation_status IN (:ofStatus) ORDER BY _id;")
    /**
     * Same query as getDownloads, but as a Flow that re-emits as the list changes.
     */
    abstract fun loadDownloads(ofType: Int, ofStatus: IntArray): Flow<List<MetaFsDownload>>

    /**
     * CASE yields _id only for a matching status and NULL otherwise, and COUNT skips NULLs.
     * Example: statuses 1, 1, 3 with progress {1} and complete {3} give 2 and 1. With no GROUP BY,
     * the query always returns one row.
     */
    @Query("SELECT COALESCE(COUNT(CASE WHEN operation_status IN (:progressStatuses) THEN _id END),0) AS progress, " +
            "COALESCE(COUNT(CASE WHEN operation_status IN (:completeStatuses) THEN _id END),0) AS complete FROM metafs_logs " +
            "WHERE operation_type = :ofType AND local = :local")
    abstract fun loadDownloadCounter(ofType: Int, progressStatuses: IntArray?, completeStatuses: IntArray?, local: Boolean): Flow<MetaFsDownloadCounter>

    @Query("SELECT _id, download_time, url, cookie, zone_id, origin, total_size, validator, l__id, l_file_name, l_file_path, l_local, l_file_size, " +
            "l_operation_status, l_operation_type, l_log_time FROM downloads_view WHERE _id = :id;")
    /**
     * Returns null unless both the log row and the download row exist for this id.
     */
    abstract fun getDownload(id: Long): MetaFsDownload?

    @Query("SELECT file_name, file_path, local, file_size, operation_status, operation_type, _id, cr_time as log_time FROM metafs_logs " +
            "WHERE operation_type = :ofType AND operation_status IN (:ofStatus) AND local IN (:storages) ORDER BY cr_time DESC LIMIT :limit")
    /**
     * local is stored as 0 or 1, so storages lists 0, 1 or both. Results are newest first, at most
     * limit rows.
     */
    abstract fun getLogs(@MetaFsLiterals.MetaFsLogOpType ofType: Int, ofStatus: IntArray?, storages: IntArray?, limit: Int): List<MetaFsLog>

    @Query("SELECT COUNT(*) FROM metafs_logs WHERE operation_type = :ofType AND operation_status IN (:ofStatus) AND local = :local")
    abstract fun countLogs(@MetaFsLiterals.MetaFsLogOpType ofType: Int, ofStatus: IntArray?, local: Boolean): Int

    /**
     * Matches one exact path only; entries below a directory need removeLogsLike.
     */
    @Query("DELETE FROM metafs_logs WHERE local = :local AND file_path = :filePath")
    @Transaction
    abstract fun removeLogs(local: Boolean, filePath: String)

    /**
     * Compares the first LENGTH(filePath)+1 characters with filePath plus '/'. Example: "/a/b"
     * removes "/a/b/c.txt" but keeps "/a/b" itself and "/a/bc".
     */
    @Query("DELETE FROM metafs_logs WHERE local = :local AND SUBSTR(file_path, 1, LENGTH(:filePath) + 1) = (:filePath||'/')")
    @Transaction
    abstract fun removeLogsLike(local: Boolean, filePath: String)

    /**
     * Only rows whose path equals path exactly are renamed; entries under a renamed directory need
     * renameLogPathSync.
     */
    @Query("UPDATE metafs_logs SET file_name = :newName, file_path = :newPath WHERE local = :local AND file_path = :path")
    @Transaction
    abstract fun renameLogFile(local: Boolean, path: String, newName: String?, newPath: String?)

    /**
     * SUBSTR is 1-based, so pathSize is the position where the kept tail starts and should be
     * LENGTH(pathMatch)+1. Example: pathMatch "/old/", pathSize 6 and newPath "/new/" turn
     * "/old/x.txt" into "/new/x.txt".
     */
    @Query("UPDATE metafs_logs SET file_path = (:newPath || SUBSTR(file_path, :pathSize)) WHERE SUBSTR(file_path, 1, LENGTH(:pathMatch)) = :pathMatch AND local = :local")
    @Transaction
    abstract suspend fun renameLogPathSync(newPath: String?, pathSize: Int, pathMatch: String?, local: Boolean)

    /**
     * Keeps the newest limit rows of this type and storage, whatever their status. Returns how
     * many rows were deleted.
     */
    @Query("DELETE FROM metafs_logs WHERE operation_type = :ofType AND local = :local AND _id NOT IN (" +
            "SELECT _id FROM metafs_logs WHERE operation_type = :ofType AND local = :local ORDER BY cr_time DESC LIMIT :limit)")
    @Transaction
    abstract fun removeRecents(@MetaFsLiterals.MetaFsLogOpType ofType: Int, local: Boolean, limit: Int): Int
}
