/*
 * Builds download tasks for the metafs layer by subclassing DownloadTask inline and forwarding
 * each of its hooks to the caller-supplied DownloadTaskClassBody. Constructor arguments pass
 * straight through to DownloadTask. Events such as start, size, progress and finish reach the
 * callback object under its own method names.
 */
package com.torbelix.android.utils

import android.content.Context
import com.torbelix.android.metafs.operation.MetaFsOperationController
import com.torbelix.android.metafs.repo.models.MetaFsLog
import com.torbelix.android.metafs.util.DownloadTaskClassBody
import com.torbelix.android.metafs.util.DownloadTaskFactory
import com.torbelix.android.metafs.util.IDownloadTask
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.fs.ACancellable
import com.torbelix.fs.MetaFileSystem

class DownloadTaskFactoryImpl : DownloadTaskFactory {
    override fun create(
        context:            Context,
        mfs:                MetaFileSystem,
        status:             IMetaFsOperation.Status,
        sourceUrl:          String,
        destFile:           String,
        local:              Boolean,
        zoneId:             Long,
        cookie:             String?,
        origin:             String?,
        totalSize:          Long,
        downloadedSize:     Long,
        validator:          String?,
        log:                MetaFsLog?,
        downloadTaskClassBody: DownloadTaskClassBody
    ): IDownloadTask {

        // Each call makes a new anonymous task that captures the callback object, so a body shared
        // across calls receives events from all of those tasks.
        return object: DownloadTask(context, mfs, status, sourceUrl, destFile, local, zoneId, cookie, origin, totalSize, downloadedSize, validator, log) {

            override fun addDownloads(count: Int) = downloadTaskClassBody.addDownloads(count)

            override fun registerFile(destFile: String) = downloadTaskClassBody.onDestFileUpdated(destFile)
            /**
             * The finishing code is handed on unchanged, and whatever onFinished returns becomes
             * the result of statusFromCode.
             */
            override fun statusFromCode(code: Int) = downloadTaskClassBody.onFinished(code)

            /**
             * The cancellable and its controller reach the body together, in a single onInit call.
             */
            override fun registerCancellable(cancellable: ACancellable, controller: MetaFsOperationController) = downloadTaskClassBody.onInit(cancellable, controller)

            override fun setDownloadId(id: Long) = downloadTaskClassBody.onLoggedInDb(id)

            override fun setTotalSize(size: Long) = downloadTaskClassBody.onSizeEstablished(size)

            override fun resolveInitialStatus() = downloadTaskClassBody.onStarted()

            override fun reportProgress(progress: Int, bytes: Long) = downloadTaskClassBody.onUpdated(progress, bytes)
        }
    }
}
