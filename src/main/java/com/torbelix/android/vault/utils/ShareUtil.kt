/*
 * Manages a cache subfolder named vault_share and sends its files to other apps. share maps each
 * non-null path's file name to a FileProvider URI inside that folder, so the files must already be
 * there, then opens a chooser. cleanupOld deletes entries older than two days, cleanup removes the
 * folder recursively, and getShareDir recreates it on each call.
 */
package com.torbelix.android.vault.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.torbelix.android.mediavault.R
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import java.io.File
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date

// The share helper's trace: file housekeeping of the share folder goes to the vault log.
private fun debugLog(message: () -> String?) = Logger.METAFS.d(message)

object ShareUtil {

    /**
     * Removes shared files older than two days.
     */
    fun cleanupOld(context: Context) {
        // Cutoff is now minus 172,800,000 ms (2 × 24 × 60 × 60 × 1000), which still fits in an
        // Int.
        val cutoff = Date().time - 1000 * 60 * 60 * 24 * 2
        getShareDir(context).listFiles()?.forEach {
            val mod = it.lastModified()
            // A file modified exactly at the cutoff is kept.
            if(cutoff - mod > 0) {
                val path: String = it.path
                val success = it.delete()
                debugLog { "deleting old shared file: $path lastModified: ${DateFormat.getDateTimeInstance().format(mod)} success: $success" }
            }
        }
    }

    fun cleanup(context: Context) {
        TentaUtils.deleteRecursively(getShareDir(context))
    }

    fun share(context: Context, filePaths: Array<String?>) {

        val contentUriList = ArrayList<Uri>()
        // Only the file name survives, so two paths with the same name map to the same URI.
        filePaths.filterNotNull().map {
            val filename = File(it).name
            contentUriList += getSharedContentUri(context, filename)
        }

        Intent().apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.mv_share_subject))
            // A single URI takes its MIME type from the content resolver; an empty or multi-item
            // list takes the multiple branch with a wildcard type.
            if (contentUriList.size == 1) {
                val contentUri = contentUriList[0]
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, contentUri)
                type = context.contentResolver.getType(contentUri)
            } else {
                action = Intent.ACTION_SEND_MULTIPLE
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, contentUriList)
                type = "*/*"
            }
            context.startActivity(Intent.createChooser(this, context.getString(R.string.mv_share_title)))
        }
    }

    fun getSharedContentUri(context: Context, fileName: String): Uri {
        val vaultUri = File(getShareDir(context), fileName)
        // The authority is the package name plus ".provider", which must match a provider declared
        // for this app.
        val contentUri = FileProvider.getUriForFile(context, context.packageName + ".provider", vaultUri)
        debugLog { "returning $fileName -> $contentUri" }
        return contentUri
    }

    fun getShareDir(context: Context): File {
        val shareDir : File = File(context.cacheDir, "vault_share")
        // mkdirs returns false when the folder already exists, so only a folder still missing
        // afterwards is logged; the File is returned either way.
        if(!shareDir.mkdirs() && !shareDir.exists())
            debugLog { "failed to create share directory: $shareDir" }
        return shareDir
    }
}
