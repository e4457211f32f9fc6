/*
 * Installs an APK from a Uri, either through a PackageInstaller session or through the older
 * install-package intent. The session path streams the Uri's bytes into a full-install session,
 * syncs them and commits, and the caller's IntentSender receives the install status. Errors come
 * back as a Result rather than being thrown.
 */
package com.avast.android.utils.common.packages

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.net.Uri
import androidx.annotation.WorkerThread
import java.io.IOException
import kotlin.io.copyTo
import kotlin.io.use

object PackageUtils {

    @Throws(IOException::class)
    private fun copyApkToSession(session: PackageInstaller.Session, context: Context, uri: Uri) {
        // The length is taken from the descriptor's statSize, or -1 when no descriptor is
        // returned, which openWrite treats as an unknown length.
        val size = context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            session.openWrite("package_installer", 0, size).use { outputStream ->
                inputStream.copyTo(outputStream)
                session.fsync(outputStream)
            }
        }
    }

    @JvmStatic
    @WorkerThread
    fun startAndroidPackageInstaller(context: Context, appUri: Uri, statusReceiver: IntentSender): Boolean =
        startAndroidPackageInstallerForResult(context, appUri, statusReceiver).isSuccess

    @WorkerThread
    fun startAndroidPackageInstallerForResult(context: Context, appUri: Uri, statusReceiver: IntentSender) =
        runCatching {
            context.packageManager.packageInstaller.run {
                openSession(createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)))
            }.use { session ->
                runCatching {
                    // If the copy or commit fails, the session is abandoned and getOrThrow
                    // rethrows, so the outer runCatching yields a failure Result; use closes the
                    // session either way.
                    copyApkToSession(session, context, appUri)
                    session.commit(statusReceiver)
                }.onFailure { session.abandon() }.getOrThrow()
            }
        }

    @JvmStatic
    @Deprecated("Use new method `PackageUtils.startAndroidPackageInstaller(Context, Uri, IntentSender)`.")
    fun startAndroidPackageInstaller(context: Context, appUri: Uri) {
        val promptInstall = Intent(Intent.ACTION_INSTALL_PACKAGE)
        promptInstall.setDataAndType(appUri, "application/vnd.android.package-archive")
        promptInstall.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Only content Uris get a read grant, so the installer activity can open them;
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        if (ContentResolver.SCHEME_CONTENT == appUri.scheme) {
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(promptInstall)
    }
}
