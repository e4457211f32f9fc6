/*
 * Reads a whole file from a MetaFileSystem into memory as ImageData, and opens a plain file path
 * in another app through this app's FileProvider. The two helpers are independent and share no
 * state.
 */
package com.torbelix.android.fragments.vault.viewers.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.R
import com.torbelix.android.metafs.util.MetaFsReadStream
import com.torbelix.android.vault.utils.ImageData
import com.torbelix.fs.MetaFileSystem
import java.io.File

object ViewUtil {

    /**
     * The full stream is read in one call. Any exception, including a short read, is swallowed and
     * yields ImageData with size 0 and an empty array, so callers must check the size rather than
     * catch.
     */
    fun decryptImage(mfs: MetaFileSystem, data: Uri): ImageData {
        var outSize = 0
        var imgdata = ByteArray(0)
        try {
            // A Uri with no path component falls back to its full string form as the
            // MetaFileSystem path.
            val path = data.path ?: data.toString()
            val rs = MetaFsReadStream(mfs, path)
            try {
                val imlen = rs.size.toInt()
                val imdata = ByteArray(imlen)
                val rsize = rs.read(imdata, 0, imlen)
                if (rsize != imlen) throw Exception("File size and read size mismatch!")
                outSize = imlen
                imgdata = imdata
            } finally {
                // Closing in finally releases the stream even when the size check throws.
                rs.close()
            }
        } catch (e: Exception) { }
        return ImageData(outSize, imgdata)
    }


    fun view(activity: Activity, path: String) {
        val uri: Uri
        try {
            val file = File(path)
            // The authority is the package name plus ".provider" and must match this app's
            // provider; a file outside its configured paths throws, is recorded, and nothing is
            // opened.
            uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        } catch (t: Exception) {
            FirebaseCrashlytics.getInstance().recordException(t)
            return
        }
        val openIntent = Intent(Intent.ACTION_VIEW)
        openIntent.data = uri
        openIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK

        try {
            // Read permission is granted to each activity that can handle the intent, in addition
            // to the flag set on the intent.
            val resInfoList = activity.packageManager.queryIntentActivities(openIntent,
                PackageManager.MATCH_ALL)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                activity.grantUriPermission(
                    packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.startActivity(openIntent)
        } catch (t: Throwable) {
            // Any failure, including no matching app, shows a short message on the content view
            // instead of crashing.
            Snackbar.make(activity.findViewById(android.R.id.content),
                R.string.mv_view_noapps, Snackbar.LENGTH_SHORT).show()
        }
    }

}
