/*
 * Declares a callback-based file service contract in which each file or folder operation reports
 * its outcome through a callback. Most operations return a Long, the same type that cancel, pause
 * and resume take as an operation id. snapshot reports operations as MetaFsOperationSnapshot
 * lists, and with gives a caller a service bound to a MetaFsHelper. The list-based encrypt,
 * decrypt and move calls report the resulting MetaFsFileArgs.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.callback.MetaFsBatchCallback
import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.android.metafs.callback.MetaFsListCallback
import com.torbelix.android.metafs.callback.MetaFsReadCallback
import com.torbelix.android.metafs.callback.MetaFsResultCallback
import com.torbelix.android.metafs.callback.MetaFsWriteCallback
import com.torbelix.android.metafs.data.MetaFsHelper
import com.torbelix.android.metafs.operation.MetaFsOperationSnapshot
import com.torbelix.android.metafs.repo.models.MetaFsDownload
import com.torbelix.android.metafs.util.MetaFsFileArgs
import java.util.ArrayList

interface IMetaFsService {

    fun getFileMetadata(file: String, key: String, callback: MetaFsResultCallback<String?>): Long

    fun snapshot(callback: MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>?>)

    fun batch(callback: MetaFsBatchCallback)

    /**
     * The result is nullable, so callers must handle a null service.
     */
    fun with(mfsHelper: MetaFsHelper): IMetaFsService?

    fun cancel(operationId: Long)

    fun pause(operationId: Long)

    fun resume(operationId: Long)

    fun download(download: MetaFsDownload, callback: MetaFsCallback?): Long

    fun download(url: String, destFile: String, local: Boolean, zoneId: Long, cookie: String?, origin: String?, callback: MetaFsCallback?): Long

    /**
     * Takes the same arguments as the seven-argument overload plus the retryingFailed flag.
     */
    fun download(url: String, destFile: String, local: Boolean, zoneId: Long, cookie: String?, origin: String?, callback: MetaFsCallback?, retryingFailed: Boolean): Long

    fun readFile(file: String, callback: MetaFsReadCallback): Long

    fun writeFile(file: String, truncateExisting: Boolean, callback: MetaFsWriteCallback): Long

    fun deleteFile(file: String, callback: MetaFsCallback?): Long

    /**
     * overwritePolicy is a plain Int, and this interface does not define which values it accepts.
     */
    fun moveFile(file: String, keepOriginal: Boolean, destFolder: String, destExternal: Boolean, overwritePolicy: Int, callback: MetaFsCallback?): Long

    fun renameFile(file: String, newName: String, callback: MetaFsCallback?): Long

    fun list(folder: String?, callback: MetaFsListCallback): Long

    fun createFolder(folder: String, callback: MetaFsCallback?): Long

    fun deleteFolder(folder: String, callback: MetaFsCallback?): Long

    fun renameFolder(folder: String, newName: String, callback: MetaFsCallback?): Long

    /**
     * Unlike most operations, reKey returns no id and takes no callback, so it cannot be tracked
     * through cancel, pause or resume.
     */
    fun reKey(oldKey: String, newKey: String)

    fun encrypt(files: List<MetaFsFileArgs>, callback: MetaFsResultCallback<ArrayList<MetaFsFileArgs>?>?): Long

    fun decrypt(files: List<MetaFsFileArgs>, callback: MetaFsResultCallback<ArrayList<MetaFsFileArgs>?>?): Long

    fun move(files: List<MetaFsFileArgs>, keepOriginal: Boolean, destFolder: String, destExternal: Boolean, overwritePolicy: Int, callback: MetaFsResultCallback<ArrayList<MetaFsFileArgs>?>?): Long

    companion object {
        /**
         * These are metadata key names, of the String type that getFileMetadata accepts as its
         * key.
         */
        const val METADATA_ORIGIN = "origin"
        const val METADATA_ZONE = "zone"
    }
}
