/*
 * Fallback MediaVaultManager that marks the vault as unavailable and still lets downloads reach
 * the user. download works out a MIME type and a cache file name, asks MetaFsService to fetch into
 * the app cache, and publishes only from the completion callback. The file is published through
 * MediaStore on Q and later, or by a direct copy plus a DownloadManager record before that.
 */
package com.torbelix.android.vault

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.utils.substringBetween
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.URL
import javax.inject.Inject

class MediaVaultManagerEmpty
@Inject constructor(
    @ApplicationContext context: Context,
    val metaFsManager: MetaFsManager
) : MediaVaultManager {

    init {
        // Clears the shared flag on MetaFsManager so code reading it sees no vault while this
        // variant is in use.
        metaFsManager.mediaVaultAvailable = false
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
        // The type comes from the extension of fileName, so "a.pdf" gives "application/pdf"; when
        // the extension is unknown it falls back to a value cut from the url.
        val mime =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(fileName).extension)
                ?: url.substringBetween(":", ";")
        val externalDir = context.cacheDir
        val internalDownloadDir = File(externalDir, "internal_downloads")
        // a failure to create the directory is not treated as fatal
        internalDownloadDir.mkdirs()
        // Data urls have no usable name, so they get "download." plus an extension mapped from the
        // MIME type, for example "download.png" for "image/png", or "download.file" when no
        // mapping exists.
        val localFileName = if (URLUtil.isDataUrl(url)) {
            val ext = mime?.let {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
            } ?: "file"
            "download.$ext"
        } else {
            URLUtil.guessFileName(url, null, mime)
        }
        val fullPath = File(internalDownloadDir, localFileName)
        // The cache name may differ from fileName; the public copy made in the callback is named
        // after fileName, not the cache file.
        MetaFsService.with(context, metaFsManager.vaultHelper).download(url, fullPath.path, true, zoneId, cookie, originUrl) { res ->

            // only a successful fetch (result 0) is published to the public downloads
            if (res != 0) {
                return@download
            }

            // On Q and later the item is created through MediaStore under Downloads. Its bytes are
            // streamed from the cached copy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val mimeType = mime ?: "application/octet-stream"
                val resolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                    put(MediaStore.Downloads.MIME_TYPE, mimeType)
                    put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                val itemUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                // If the insert returns no Uri, nothing is copied and no error is raised.
                if (itemUri != null) {
                    fullPath.inputStream().use { input ->
                        resolver.openOutputStream(itemUri)!!.use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            } else {
                // Before Q the copy is written straight into the public Downloads directory, and
                // containedName keeps fileName from pointing outside it.
                val target = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    containedName(File(Environment.DIRECTORY_DOWNLOADS), fileName)
                )
                target.parentFile?.mkdirs()
                // Overwrite is on, so an existing file with the same name is replaced.
                fullPath.copyTo(target, true)
                val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // Registers the copied file with the system download list, marked scannable by the
                // media scanner and shown with a notification.
                manager.addCompletedDownload(
                    target.name,
                    target.name,
                    true,
                    mime ?: "application/octet-stream",
                    target.path,
                    target.length(),
                    true
                )
            }
        }
    }

    // Nothing is held here that needs releasing.
    override fun cleanup(context: Context) {
    }

    // Returns name when it resolves inside dir; otherwise only its last segment is kept, so
    // "../x.txt" becomes "x.txt", and an empty, "." or ".." leaf throws IllegalArgumentException.
    private fun containedName(dir: File, name: String): String {
        val base = dir.canonicalPath
        val target = File(dir, name).canonicalPath
        if (target.startsWith(base + File.separator)) return name
        val leaf = File(name).name
        require(leaf.isNotEmpty() && leaf != "." && leaf != "..") { "Invalid file name: $name" }
        return leaf
    }

    override val available: Boolean
        get() = false

    override val paidFeature: Boolean
        get() = false

    companion object
}
