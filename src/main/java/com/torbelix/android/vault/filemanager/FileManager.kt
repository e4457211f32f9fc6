package com.torbelix.android.vault.filemanager

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import com.torbelix.android.data.retrieveAvScanRepository
import com.torbelix.android.mediavault.R
import com.torbelix.android.metafs.IMetaFsService
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.metafs.util.retrieveMetaFsRepository
import com.torbelix.android.metafs.util.MetaFsWriteStream
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.utils.PathUtil
import com.torbelix.android.vault.utils.ThumbnailCache
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Abstraction layer system for Media Vault file browsing.
 */
abstract class FileManager protected constructor(protected val fileSystem: FileSystem, protected val context: Context)
{
    /**
     * Receives the outcome of a [FileManager] operation.
     */
    interface Callback<T>
    {
        /**
         * Callback to perform upon the successful completion of the related operation.
         * @param result the result of the corresponding operation
         */
        fun onSuccess(result: T?)

        /**
         * Callback to perform upon the failure of the related operation.
         */
        fun onFailure()
    }

    /**
     * Indicates the file systems to operate on.<br></br>
     *  * [.LOCAL]: the device's local storage.<br></br>
     *  * [.VAULT]: the private encrypted vault.
     */
    enum class FileSystem
    {
        LOCAL(R.string.mv_title_root_local, "local"),
        VAULT(R.string.mv_title_root_vault, "vault");

        @StringRes val nameResource: Int

        val rootPath: String

        // `rootPath` must equal the value `PathUtil.getPathRoot` returns for paths on this system,
        // or `getFor` falls back to VAULT.
        constructor(@StringRes nameResource: Int, rootPath: String)
        {
            this.nameResource = nameResource
            this.rootPath     = rootPath
        }

        companion object
        {
            /**
             * Returns a [FileSystem] based on the path's root provided. Returns [.VAULT] if the file system
             * cannot be recognized properly.
             *
             * @param path Path for which the file system should be identified.
             * @return [.VAULT] or [.LOCAL].
             */
            fun getFor(path: String): FileSystem
            {
                val pathRoot = PathUtil.getPathRoot(path)
                // Values are scanned in declaration order, so if two constants shared a
                // `rootPath`, the first one declared would always win.
                for (fileSystem in FileSystem.values())
                {
                    if (pathRoot == fileSystem.rootPath)
                    {
                        return fileSystem
                    }
                }
                // Any root that matches neither constant, including a malformed path, is treated
                // as the vault.
                return VAULT
            }
        }
    }

    /**
     * Caches the received thumbnail for future optimization use.
     *
     * @param file      Reference of the thumbnail's target file.
     * @param thumbnail The thumbnail to be cached.
     */
    protected fun putThumbnail(file: FileInfo, thumbnail: Bitmap)
    {
        // Entries are keyed by file system as well as file, so a local file and a vault file do
        // not share a cached thumbnail.
        ThumbnailCache.instance.put(fileSystem, file, thumbnail)
    }

    /**
     * Looks up a cached thumbnail for the given target file. If a cached thumbnail exists, it is
     * sent to the callback; if the cache records that no thumbnail is available, the callback's
     * failure is invoked.
     *
     * @param file     The file for which the thumbnail should be identified.
     * @param callback Callback for success/failure.
     * @return `true` if the cache answered the request and the callback was notified, otherwise `false`.
     * Note: `false` does not imply failure; the thumbnail is then simply not cached yet.
     */
    fun fetchThumbnail(file: FileInfo, callback: Callback<Bitmap>): Boolean
    {
        // See if a generated thumbnail exists in the cache.
        val thumbnailCache = ThumbnailCache.instance
        val thumbnail = thumbnailCache.get(fileSystem, file)
        when (thumbnail)
        {
            // The "no thumbnail" marker is checked first because it is a non-null value. Checked
            // after the null test, it would be delivered to `onSuccess` as if it were a real
            // bitmap.
            thumbnailCache.getNoThumbnail() -> // No thumbnail is available, send failure to callback
            {
                callback.onFailure()
                return true
            }
            else          -> // This can be either a real thumbnail or a null.
                if (thumbnail != null)
                {
                    callback.onSuccess(thumbnail)   // Set the cached thumbnail
                    return true
                }
        }
        // A null cache entry means nothing is cached yet. The caller is expected to fall back to
        // `loadThumbnail`.
        return false
    }

    /**
     * Attempts the on-demand thumbnail generation for the given target file.
     *
     * @param file     The file for which the thumbnail should be identified.
     * @param callback Callback runnable for success/failure.
     */
    abstract fun loadThumbnail(file: FileInfo, callback: Callback<Bitmap>): Runnable?

    /**
     * Removes from the Media Vault file repository any logged "recent file" with the given path.<br></br>
     * Multiple records might refer to the same file.
     *
     * @param path path of the "recent file" to be deleted
     */
    fun clearInvalidRecent(path: String)
    {
        // The flag is true only for the local file system, so local and vault logs are cleared
        // separately. Every record with this path is removed, not just the first.
        metaFsRepository.removeLogs(fileSystem == FileSystem.LOCAL, path)
    }

    /**
     * Removes (pruning) from the Media Vault file repository the desired number of "recent file" logs.
     *
     * @param pruneAmount number of recent file logs to remove.
     */
    @Synchronized fun clearRecent(pruneAmount: Int)
    {
        // The local flag splits the logs the same way as in `clearInvalidRecent`.
        metaFsRepository.removeRecents(fileSystem == FileSystem.LOCAL, pruneAmount)
    }

    /**
     * Creates an [IMetaFsService] bound to this [FileManager]'s context and the Meta FS vault helper.
     *
     * @return the [IMetaFsService] currently representing this [FileManager].
     */
    val metaFsService: IMetaFsService
        get() = MetaFsService.with(context, retrieveMetaFsManager(context.applicationContext).vaultHelper)

    /**
     * Creates a directory on top of the target file system.
     *
     * @param folderPath full path of the parent target folder.
     * @param name       name of the created folder as a child of the required target folder.
     * @param callback   callback to be executed when the [FileManager] completes the operation. Optional.
     */
    abstract fun createFolder(folderPath: String, name: String, callback: Callback<FileInfo>?)

    /**
     * Decrypts a set of files from the Vault to a specified target path.
     *
     * @param sourceFolderPath full path of the folder currently housing the elements
     * @param elements         that are planned to be decrypted.
     * @param destinationPath  full path of the folder into which files will be decrypted.
     * @param callback         callback to be executed when the [FileManager] completes the operation. Optional.
     */
    abstract fun decrypt(sourceFolderPath: String, elements: Collection<FileInfo>, destinationPath: String,
                         callback: Callback<Long>?)

    /**
     * Deletes a given set of files / or folder contents from the file manager's file system.
     *
     * @param elements set of elements to be deleted
     * @param callback callback to be executed when the [FileManager] completes the operation. Optional.
     */
    abstract fun delete(elements: Collection<FileInfo>, callback: Callback<List<FileInfo>>?)

    /**
     * Encrypts and stores in the Vault a set of files.
     *
     * @param elements        set of elements to be encrypted.
     * @param destinationPath path indicating the nested Vault folder to store into
     * @param callback        callback to be executed when the [FileManager] completes the operation. Optional.
     */
    abstract fun encrypt(elements: Collection<FileInfo>, destinationPath: String?, callback: Callback<Long>?)

    /**
     * Renames a file or folder.
     *
     * @param file     the element (file or folder) to be renamed.
     * @param name     new name for the element.
     * @param callback callback to be executed when the [FileManager] completes the operation. Optional.
     */
    abstract fun rename(file: FileInfo, name: String, callback: Callback<FileInfo>?)

    /**
     * Sends to the callback the contents of a specified folder, in the form of list of [FileInfo] objects.
     *
     * @param fullPath pointer to the specified folder for listing.
     * @param callback callback to be executed when the [FileManager] completes the operation.
     */
    abstract fun list(fullPath: String, callback: Callback<List<FileInfo>>)

    /**
     * Sends to the callback the contents of the specified top level elements, in the form of list of [FileInfo] objects.
     *
     * @param files set of top level elements to be listed
     * @param callback callback to be executed when the [FileManager] completes the operation.
     */
    abstract fun listRecursively(files: Collection<FileInfo>, callback: Callback<List<FileInfo>>?)

    /**
     * Returns the metadata of a file or folder.
     *
     * @param file     entity for which the requested metadata should be identified.
     * @param dataType the desired metadata value.
     * @param callback callback to be executed when the [FileManager] completes the operation.
     */
    abstract fun getMetadata(file: FileInfo, dataType: String, callback: Callback<String?>)

    /**
     * Moves one or more [FileInfo] entities from one folder to another.
     *
     * @param elements      set of files to be moved to the desired location
     * @param destinationPath path indicating the nested target folder to store into
     * @param isTransient   flag passed on to the implementation
     * @param onExists      clarifies behavior for the cases where elements already exist in the destination
     * @param callback      callback to be executed when the [FileManager] completes the operation.
     */
    abstract fun move(elements: Collection<FileInfo>, destinationPath: String, isTransient: Boolean,
                      onExists: Int,
                      callback: Callback<Long>?)

    /**
     * Creates an [OutputStream] into the specified target [FileInfo].
     *
     * @param file       target where the content should be written to.
     * @param append     write mode flag passed on to the implementation.
     * @param onStreamOp [MetaFsWriteStream.Listener] for the write operation, `null` if none/unwanted.
     * @return an [OutputStream] in which content may be written, or `null`.
     */
    abstract fun write(file: FileInfo, append: Boolean, onStreamOp: MetaFsWriteStream.Listener?): OutputStream?

    /**
     * Creates an [InputStream] from the specified target [FileInfo].
     *
     * @param file target where the content should be read from.
     * @return an [InputStream] in which content may be read, or `null`.
     */
    abstract fun read(file: FileInfo?): InputStream?

    companion object
    {
        /**
         * No-op runnable.
         */
        val NO_OP = Runnable{
                                // NO-OP RUNNABLE, DOING NOTHING
                            }

        /**
         * Opens a properly allocated instance of [FileManager] for the file system indicated by the
         * `path` provided.
         *
         * @param context  context
         * @param path     path whose root indicates the requested type of [FileManager].
         * @return A properly allocated instance of [LocalFileManager] or [VaultFileManager].
         */
        fun getFor(context: Context, path: String): FileManager
        {
            // A path with an unrecognized root yields a `VaultFileManager`.
            return getFor(context, FileSystem.getFor(path))
        }

        /**
         * Opens a properly allocated instance of [FileManager] for the file system provided.
         *
         * @param context    context
         * @param fileSystem indicates the requested type of [FileManager].
         * @return A properly allocated instance of [LocalFileManager] or [VaultFileManager].
         */
        fun getFor(context: Context, fileSystem: FileSystem): FileManager
        {
            // Because `when` is used as an expression, adding a `FileSystem` constant forces a
            // branch here. A new manager is built on every call; none is cached.
            return when (fileSystem)
            {
                FileSystem.LOCAL -> LocalFileManager(context)
                FileSystem.VAULT -> VaultFileManager(context)
            }
        }

        /**
         * Fetches the most recently used files of the target's file system, up to `requestedLimit`
         * entries (all of them if the limit is not positive).<br></br>
         * It also checks against the set of infected-and-notDeleted file names of the last
         * AV scan, hiding the corresponding entries from the "Recents" list.<br></br>
         * Returns `null` if the lookup fails.
         */
        @WorkerThread
        @kotlin.jvm.Throws(Exception::class)
        private fun getRecentFiles(fileManager: FileManager, requestedLimit: Int, target: FileManager): RecentFiles?
        {
            // The file system comes from `target`, while the repositories come from `fileManager`.
            val isForLocal = target.fileSystem == FileSystem.LOCAL

            try
            {
                // 1. retrieve the last AV scan id to look for the proper "infected and not deleted" list if any
                val scanResultId = fileManager.avScanRepository.lastScanResultId
                // 2. the names of the recent files that were found infected on the last AV run, just not deleted yet
                val infectedButNotRemovedAvDetectionEntityNames = fileManager.avScanRepository.getAvInfectedFileNotDeletedNames(scanResultId)
                // 2.1 the # of items deleted for that scan
                val avDeletedItemsCount = fileManager.avScanRepository.getAvDeletedFilesCountByScanId(scanResultId)

                // A. figure out the total number of recent files
                val allRecentFilesCount = fileManager.metaFsRepository.countLogs(1, IMetaFsOperation.Status.allValues(), isForLocal)
                var totalRecentFilesCount = allRecentFilesCount
                // Unless the infected names match the deleted count, leave them out of the total
                if (!(infectedButNotRemovedAvDetectionEntityNames != null && infectedButNotRemovedAvDetectionEntityNames.size == avDeletedItemsCount))
                {
                    totalRecentFilesCount -= infectedButNotRemovedAvDetectionEntityNames?.size ?: 0
                }

                // B. if a limit was passed and it's higher than 0, make sure you query with that
                val effectiveRecentLimit = if (requestedLimit > 0) requestedLimit else allRecentFilesCount

                // C. Get the files and exclude the infected names
                val recents = fileManager.metaFsRepository
                    .getLogs(1, IMetaFsOperation.Status.allValues(),
                             intArrayOf(if (isForLocal) 1 else 0), effectiveRecentLimit)
                val topFiles = mutableListOf<FileInfo>()
                for (recent in recents)
                {
                    if (infectedButNotRemovedAvDetectionEntityNames != null)
                    {
                        // Entries are matched by file name only, so a recent entry in any folder
                        // that shares a name with an infected file is also hidden.
                        if (!infectedButNotRemovedAvDetectionEntityNames.contains(recent?.fileName))
                        {
                            // The `!!` throws on a null log entry, and the catch below turns that,
                            // or any repository failure, into a null result for the whole lookup.
                            topFiles.add(FileInfo(recent!!.filePath,
                                                  FileInfo.Type.GENERIC_FILE,
                                                  recent.fileName,
                                                  recent.fileSize,
                                                  recent.logTime))
                        }
                    }
                    else
                    {
                        topFiles.add(FileInfo(recent!!.filePath,
                                              FileInfo.Type.GENERIC_FILE,
                                              recent.fileName,
                                              recent.fileSize,
                                              recent.logTime))
                    }
                }

                // `totalCount` is the adjusted repository count and can differ from
                // `topFiles.size`, since infected names are filtered out again after the limited
                // query.
                return RecentFiles(topFiles, totalRecentFilesCount)
            }
            catch (e: Exception)
            {
                return null
            }

        }
    }

    /**
     * `totalCount` may exceed `topFiles.size` when a positive limit truncates the list.
     */
    class RecentFiles(val topFiles: List<FileInfo>, val totalCount: Int)

    /**
     * Exposed access to the Media Vault file repository
     */
    protected val metaFsRepository = retrieveMetaFsRepository(context.applicationContext)

    /**
     * Exposed access to the Media Vault AV Scan Repository
     */
    protected val avScanRepository = retrieveAvScanRepository(context.applicationContext)

    /**
     * Asynchronously fetches up to `requestedLimit` most recently used files (all if the limit is not positive)
     * of this [FileManager]'s file system.
     *
     * @param callback callback to be executed on the main thread when the file manager completes the operation
     */
    fun listRecent(requestedLimit: Int, callback: Callback<FileManager.RecentFiles>)
    {
        // Query on the IO dispatcher, deliver the result on the main thread.
        CoroutineScope(Dispatchers.IO).launch{
            // The same instance supplies both the repositories and the target file system.
            val recentFiles = getRecentFiles(this@FileManager, requestedLimit, this@FileManager)
            // On failure `onSuccess(null)` is delivered; `onFailure()` is never called here, so
            // callers must treat a null result as the error case.
            withContext(Dispatchers.Main) { callback.onSuccess(recentFiles) }
        }
    }
}
