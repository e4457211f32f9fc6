/*
 * Serves FileManager requests against the device's own file system: encrypt, delete, list and
 * listRecursively each launch a coroutine on the IO dispatcher, then hand their result to the
 * callback on the main dispatcher. A shared depth-first walk flattens directory trees into
 * FileInfo entries for plain files, and encrypt turns those into MetaFsFileArgs for metaFsService.
 * Read and write return plain streams, or null when the file cannot be opened. Thumbnails are
 * checked in the cache first, and only then loaded by a background job that can be cancelled.
 * Decrypt, move, rename, createFolder and getMetadata throw UnsupportedOperationException.
 */
package com.torbelix.android.vault.filemanager

import android.content.Context
import android.graphics.Bitmap
import com.torbelix.android.metafs.util.MediaUtils
import com.torbelix.android.metafs.util.MetaFsFileArgs
import com.torbelix.android.metafs.util.MetaFsWriteStream
import com.torbelix.android.utils.Logger
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.utils.ThumbnailCache
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalFileManager(context: Context) : FileManager(FileManager.FileSystem.LOCAL, context) {

    // region Encrypt

    override fun encrypt(files: Collection<FileInfo>, destinationPath: String?, callback: Callback<Long>?) {
        // No Job is kept or returned, so the caller has no handle to cancel an encryption once it
        // starts.
        CoroutineScope(Dispatchers.IO).launch {
            val filesToEncrypt = ArrayList<FileInfo>()
            files.filterNotNull().forEach { fileInfo ->
                collectFilesRecursively(File(fileInfo.path), filesToEncrypt)
            }
            val args = filesToEncrypt.map {
                // With no destinationPath, each file goes to the root folder for its own
                // highLevelType, so one call can spread files over several folders.
                val destPath = destinationPath ?: VaultFileManager.getRootFolder(it.highLevelType)
                MetaFsFileArgs(it.path, it.size, destPath)
            }

            val enc = metaFsService.encrypt(args, null)

            // The callback receives the Long that metaFsService.encrypt returns, unchanged.
            withContext(Dispatchers.Main) { callback?.onSuccess(enc) }
        }
    }

    /**
     * Only non-directories are added, depth-first in listFiles order, so folders never appear in
     * the list. listFiles returns null for an unreadable directory, and that subtree is then
     * skipped without error. A path that does not exist is not a directory, so it is still added
     * as a file entry.
     */
    private fun collectFilesRecursively(file: File, list: ArrayList<FileInfo>) {
        if (file.isDirectory) {
            Logger.METAFS.d { "descending into ${file.path}" }
            val children = file.listFiles()
            children?.forEach { collectFilesRecursively(it, list) }
        } else {
            list.add(file.toFileInfo())
        }
    }

    // endregion
    // region Decrypt

    override fun decrypt(
        sourcePath: String,
        files: Collection<FileInfo>,
        destinationPath: String,
        callback: Callback<Long>?
    ) {
        throw UnsupportedOperationException()
    }

    // endregion
    // region Move

    override fun move(
        files: Collection<FileInfo>,
        destinationPath: String,
        keepOriginal: Boolean,
        overwritePolicy: Int,
        callback: Callback<Long>?
    ) {
        throw UnsupportedOperationException()
    }

    // endregion
    // region Delete

    override fun delete(files: Collection<FileInfo>, callback: Callback<List<FileInfo>>?) {

        CoroutineScope(Dispatchers.IO).launch {
            val errors: ArrayList<FileInfo> = ArrayList()
            files.forEach {
                // Only the top-level delete result is checked. A child that cannot be removed
                // leaves its folder non-empty, so the folder's own delete fails and the whole
                // entry is reported.
                if (!deleteRecursively(File(it?.path)))
                    errors.add(it)
            }

            withContext(Dispatchers.Main) { callback?.onSuccess(errors) }
        }
    }

    private fun deleteRecursively(file: File): Boolean {
        if (file.isDirectory) {
            Logger.METAFS.d { "deleting contents of ${file.path}" }
            val children = file.listFiles()
            // The children's results are ignored here. Failure shows up only through the parent's
            // delete, which cannot remove a non-empty directory.
            children?.forEach { deleteRecursively(it) }
        }
        val res = file.delete()
        Logger.METAFS.d { "deleted $file: $res" }
        return res
    }

    // endregion
    // region List

    override fun list(path: String, callback: Callback<List<FileInfo>>) {

        CoroutineScope(Dispatchers.IO).launch {
            val dir = File(path)
            // Only direct children are listed. A missing, non-directory or unreadable path gives
            // null, so the callback gets an empty list rather than a failure.
            val result = dir.listFiles()
            val list = ArrayList<FileInfo>()
            result?.forEach { list.add(it.toFileInfo()) }

            Logger.METAFS.d { "listing $path (${dir.path}) -> ${list.size} files" }

            withContext(Dispatchers.Main) { callback.onSuccess(list) }
        }
    }

    override fun listRecursively(files: Collection<FileInfo>, callback: Callback<List<FileInfo>>?) {

        CoroutineScope(Dispatchers.IO).launch {
            val list = ArrayList<FileInfo>()
            files.forEach {
                collectFilesRecursively(File(it?.path), list)
            }

            withContext(Dispatchers.Main) { callback?.onSuccess(list) }
        }
    }

    /**
     * lastModified() is 0 for a missing file, which gives Date(0).
     */
    private fun File.toFileInfo(): FileInfo =
        FileInfo(
            path, if (isDirectory) FileInfo.Type.STANDARD_FOLDER else FileInfo.Type.GENERIC_FILE,
            name, length(), Date(lastModified())
        )

    // endregion
    // region Rename

    override fun rename(file: FileInfo, newName: String, callback: Callback<FileInfo>?) {
        throw UnsupportedOperationException()
    }

    // endregion

    // region IO

    override fun read(info: FileInfo?): InputStream? {
        try {
            val file = File(info!!.path)
            // The caller owns the stream and must close it.
            return FileInputStream(file)
        } catch (e: FileNotFoundException) {
        }
        // A missing or unopenable file yields null instead of an exception.
        return null
    }

    override fun write(info: FileInfo, overwrite: Boolean, listener: MetaFsWriteStream.Listener?): OutputStream? {
        try {
            val file = File(info.path)
            // Without overwrite, an existing file keeps its contents and is written on (as the
            // vault's write mode 5 does); otherwise opening truncates it.
            return FileOutputStream(file, !overwrite)
        } catch (e: FileNotFoundException) {
        }
        // Null here means the file could not be opened or created, for example when its parent
        // folder is missing.
        return null
    }

    // endregion

    override fun createFolder(path: String, name: String, callback: Callback<FileInfo>?) {
        throw UnsupportedOperationException()
    }

    override fun getMetadata(file: FileInfo, key: String, callback: Callback<String?>) {
        throw UnsupportedOperationException()
    }

    // region Thumbnails

    override fun loadThumbnail(file: FileInfo, callback: Callback<Bitmap>): Runnable {

        // When fetchThumbnail returns true, no job is started and the shared NO_OP runnable is
        // returned in place of a cancel handle.
        if (fetchThumbnail(file, callback)) return NO_OP

        val thumbnailJob = CoroutineScope(Dispatchers.IO).launch {
            var thumbnail: Bitmap? = null
            try {
                thumbnail = MediaUtils.getOrCreateThumbnail(context, file.path, true)
                withContext(Dispatchers.Main) {
                    if (thumbnail != null) {
                        putThumbnail(file, thumbnail!!)
                        callback.onSuccess(thumbnail!!)
                    } else {
                        // A failed load stores the no-thumbnail placeholder for this file before
                        // onFailure is called.
                        putThumbnail(file, ThumbnailCache.instance.getNoThumbnail())
                        callback.onFailure()
                    }
                }
            } catch (e: CancellationException) {
                // Coroutine cancellation arrives as this exception type. If it strikes after the
                // bitmap was made but before the main-thread block runs, the bitmap was never
                // cached or delivered, so it is recycled here.
                thumbnail?.recycle()
            }
        }
        // Running this after the job has finished has no effect, because cancelling a completed
        // Job does nothing.
        return Runnable { cancelThumbnailJob(thumbnailJob, file) }
    }

    private fun cancelThumbnailJob(thumbnailJob: Job, file: FileInfo) {
        Logger.METAFS.i { "cancelling thumbnail loading for: ${file.path}" }
        thumbnailJob.cancel()
    }

    // endregion
}
