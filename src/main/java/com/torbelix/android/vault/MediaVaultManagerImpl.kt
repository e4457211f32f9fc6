/*
 * Full MediaVaultManager that marks the vault as available and routes downloads into either local
 * storage or the vault. Its init waits for MetaFsManager's repos before doing folder and share
 * housekeeping, and only once MetaFs itself is ready does it trim recents and history and reload
 * pending downloads. download turns the destination into an absolute path and hands it to
 * MetaFsService.
 */
package com.torbelix.android.vault

import android.content.Context
import android.os.Environment
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.DownloadFileManager
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.filemanager.VaultFileManager
import com.torbelix.android.vault.utils.PathUtil
import com.torbelix.android.vault.utils.ShareUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaVaultManagerImpl
@Inject constructor(
    @ApplicationContext context: Context,
    val metaFsManager: MetaFsManager
) : MediaVaultManager {
    init {
        metaFsManager.mediaVaultAvailable = true
        // Setup runs on the IO dispatcher after the repos are ready; the file-manager work is
        // nested in onMetaFsReady because it must wait for MetaFs.
        metaFsManager.onReposReady {
            CoroutineScope(Dispatchers.IO).launch {
                VaultFileManager.assureRootFolders(context)
                ShareUtil.cleanupOld(context)
                metaFsManager.onMetaFsReady {
                    // The same value, 100, is passed to both recent lists and to the download
                    // history.
                    FileManager.getFor(context, FileManager.FileSystem.LOCAL).clearRecent(100)
                    FileManager.getFor(context, FileManager.FileSystem.VAULT).clearRecent(100)
                    DownloadFileManager(context).apply {
                        clearHistory(100)
                        initPendingDownloads()
                    }
                }
            }
        }
    }

    // Delegates to ShareUtil, whose old entries are also cleared during init.
    override fun cleanup(context: Context) {
        ShareUtil.cleanup(context)
    }

    override fun download(
        context: Context,
        url: String,
        fileName: String,
        destPath: String?,
        zoneId: Long,
        cookie: String?,
        originUrl: String?
    ) {
        // With no destPath, the folder comes from the high-level type derived from fileName.
        val targetPath = destPath ?: PathUtil
            .getDownloadPathByType(context, FileInfo.getHighLevelFileType(FileInfo.getFileType(fileName)))
        // The file system is decided from the untrimmed path, before trimPathRoot removes its
        // root.
        val local = FileManager.FileSystem.getFor(targetPath) == FileManager.FileSystem.LOCAL
        val trimmed = PathUtil.trimPathRoot(targetPath)
        var path = File(trimmed, containedName(File(trimmed), fileName)).path
        // Local targets are made absolute under external storage; vault targets stay relative to
        // the vault root.
        if (local) {
            path = File(Environment.getExternalStorageDirectory(), path).path
        }
        // Ensures a leading separator, so a vault path of "Movies/a.mp4" is passed on as
        // "/Movies/a.mp4".
        if (!path.startsWith(File.separator))
            path = File.separator + path
        MetaFsService.with(context, metaFsManager.vaultHelper).download(url, path, local, zoneId, cookie, originUrl, null)
    }

    // Returns name when it resolves inside dir; otherwise only its last segment is kept, so
    // "../a.mp4" becomes "a.mp4", and an empty, "." or ".." leaf throws IllegalArgumentException.
    private fun containedName(dir: File, name: String): String {
        val base = dir.canonicalPath
        val target = File(dir, name).canonicalPath
        if (target.startsWith(base + File.separator)) return name
        val leaf = File(name).name
        require(leaf.isNotEmpty() && leaf != "." && leaf != "..") { "Invalid file name: $name" }
        return leaf
    }

    override val available: Boolean
        get() = true

    override val paidFeature: Boolean
        get() = false

    companion object
}
