/*
 * Builds an IDownloadTask from a source URL and destination file plus optional cookie, origin and
 * validator values. It also takes progress so far (totalSize, downloadedSize, an existing log) and
 * the callback body that receives the task's events.
 */
package com.torbelix.android.metafs.util

import android.content.Context
import com.torbelix.android.metafs.repo.models.MetaFsLog
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.fs.MetaFileSystem

interface DownloadTaskFactory {
    fun create(
        context: Context,
        mfs: MetaFileSystem,
        status: IMetaFsOperation.Status,
        sourceUrl: String,
        destFile: String,
        local: Boolean,
        zoneId: Long,
        cookie: String?,
        origin: String?,
        totalSize: Long,
        downloadedSize: Long,
        validator: String?,
        log: MetaFsLog?,
        downloadTaskClassBody: DownloadTaskClassBody
    ): IDownloadTask

}
