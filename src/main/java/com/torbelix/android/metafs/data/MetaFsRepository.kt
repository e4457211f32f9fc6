/*
 * Puts two DAOs and an injection helper behind one singleton that serves operation logs,
 * downloads, integer properties and tab favicon and tabshot data. Most methods call the DAO
 * directly on the caller's thread. removeDownloadHistory, renameLogPath, refreshFavicon and
 * updateTabshot start a coroutine on a new scope built on the injected IO dispatcher and return at
 * once. updateDownload returns a cold flow that runs on that dispatcher only when collected.
 * operationStateFlow is shared mutable state holding a Long paired with the latest snapshot, and
 * it is null until something sets it.
 */
package com.torbelix.android.metafs.data

import com.torbelix.android.metafs.operation.MetaFsOperationSnapshot
import com.torbelix.android.metafs.repo.dao.MetaFsDao
import com.torbelix.android.metafs.repo.dao.MetaFsZoneDao
import com.torbelix.android.metafs.repo.entities.MetaFsLogEntity
import com.torbelix.android.metafs.repo.models.MetaFsDownload
import com.torbelix.android.metafs.repo.models.MetaFsLog
import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.repo.data.IMetaFsOperation
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

@Singleton
class MetaFsRepository @Inject constructor(
	private val dao: MetaFsDao,
	private val zoneDao: MetaFsZoneDao,
	val metaFsInjectionHelper: MetaFsInjectionHelper,
	@IoDispatcher val ioDispatcher: CoroutineDispatcher,
) {

	// extras

	val operationStateFlow = MutableStateFlow<Pair<Long, MetaFsOperationSnapshot?>?>(null)

	// dao access

	fun loadDownloads(ofType: Int, ofStatus: IntArray) = dao.loadDownloads(ofType, ofStatus)
	/**
	 * Counts with type 2, the same type removeDownloadHistory filters on, together with the
	 * progress and complete status sets and a false flag.
	 */
	fun loadDownloadCounter() =
		dao.loadDownloadCounter(
			2,
			IMetaFsOperation.Status.progressValues(),
			IMetaFsOperation.Status.completeValues(),
			false
		)
    fun getDownload(id: Long) = dao.getDownload(id)
    fun getDownloads(ofType: Int, ofStatus: IntArray?) = dao.getDownloads(ofType, ofStatus)
	fun getLogs(ofType: Int, ofStatus: IntArray?, storages: IntArray?, limit: Int) =
		dao.getLogs(ofType, ofStatus, storages, limit)
	fun countLogs(ofType: Int, ofStatus: IntArray?, local: Boolean) =
	    dao.countLogs(ofType, ofStatus, local)
	fun removeLogs(local: Boolean, filePath: String) {
		dao.removeLogs(local, filePath)
	}
	fun removeLogsLike(local: Boolean, filePath: String) {
		dao.removeLogsLike(local, filePath)
	}
	fun removeRecents(local: Boolean, limit: Int) {
		// Type 1 is the type insertLog writes, so this trims the entries that insertLog stores.
		val cnt = dao.removeRecents(1, local, limit)
		// log message whose output call is stripped from the build
		val logMessage = {
			"removed $cnt recent ${if (local) "local" else "vault"} entries"
		}
	}
	/**
	 * Returns the launched Job, so the delete runs in the background. Callers that read history
	 * right away must join first. Only failed, cancelled and succeeded rows match, so downloads
	 * still running are kept.
	 */
	fun removeDownloadHistory(id: Int) = CoroutineScope(ioDispatcher).launch {
		val statuses = intArrayOf(
		    IMetaFsOperation.Status.FAILED.value,
			IMetaFsOperation.Status.CANCELLED.value,
			IMetaFsOperation.Status.SUCCEEDED.value
		)
		val cnt = dao.removeDownloadHistory(2, statuses, id)
		// log message whose output call is stripped from the build
		val logMessage = { "removed $cnt download history entries" }
	}
	fun renameLogFile(local: Boolean, path: String, newName: String?, newPath: String?) {
		dao.renameLogFile(local, path, newName, newPath)
	}
	fun renameLogPath(local: Boolean, path: String, newPath: String)  =
		CoroutineScope(ioDispatcher).launch {
			// The trailing separator matches only entries below the directory. The offset counts
			// the path plus one separator, so "/a/b" gives "/a/b/" and offset 5.
			val dirPath = "$path${File.separator}"
			dao.renameLogPathSync(newPath, path.length + 1, dirPath, local)
		}
	fun insertLog(log: MetaFsLog) {
		dao.insertLog(
			with(log) {
	            // Every log is stored with type 1, whatever it holds. Its own operationType goes
	            // into a separate column.
	            MetaFsLogEntity(
	                id,
	                1,
	                logTime,
	                fileName,
	                filePath,
	                isLocal,
	                fileSize,
	                operationStatus,
	                operationType
	            )
	        }
		)
	}

	fun startDownloadSync(download: MetaFsDownload) = dao.startDownload(download)

	/**
	 * Nothing is written until the flow is collected. Each collection repeats the update and then
	 * re-reads the row. A null status passes a null ordinal.
	 */
	fun updateDownload(log: MetaFsLog, progress: Long, status: IMetaFsOperation.Status?) = flow {
		dao.updateDownload(log.id, progress, status?.ordinal)
		val result = dao.getMetaFsLog(log.id)
		emit(result)
	}.flowOn(ioDispatcher)

	fun setInt(key: String, value: Int) {
		metaFsInjectionHelper.globalPropsSetInt(key, value)
	}
	fun getInt(key: String, defaultValue: Int) = metaFsInjectionHelper.globalPropsGetInt(key, defaultValue)
	fun loadInt(key: String, defaultValue: Int? = null) = metaFsInjectionHelper.globalPropsLoadInt(key, defaultValue)

	fun getDeleteTabsOnExitZoneIds() = zoneDao.getDeleteTabsOnExitZoneIds()

	/**
	 * Returns nothing, so callers can neither wait for nor cancel the write. The timestamp is read
	 * when the coroutine runs, not when this is called.
	 */
	fun refreshFavicon(tabId: Long, iconUrl: String, fileName: String) {
		CoroutineScope(ioDispatcher).launch {
			zoneDao.refreshFavicon(tabId, iconUrl, fileName, System.currentTimeMillis())
		}
	}

	/**
	 * Unlike refreshFavicon, this runs synchronously on the caller's thread and returns the DAO
	 * result.
	 */
	fun saveFavicon(tabId: Long, iconUrl: String, fileName: String, dayCount: Int) =
		zoneDao.saveFavicon(tabId, iconUrl, fileName, dayCount)

	fun updateTabshot(tabId: Long, tabshot: String) {
		CoroutineScope(ioDispatcher).launch {
			zoneDao.updateTabshot(tabId, tabshot)
		}
	}
}
