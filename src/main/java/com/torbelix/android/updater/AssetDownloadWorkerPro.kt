package com.torbelix.android.updater

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * AssetDownloadWorkerPro fetches updates for required assets that app needs in order to function
 * properly with PRO version.
 */
@HiltWorker
class AssetDownloadWorkerPro @AssistedInject internal constructor(
  @Assisted val appContext: Context,
  @Assisted val workerParams: WorkerParameters,
  val assetRestClient: AssetRestClient,
  private val assetVersionRestClient: AssetVersionRestClient
) : Worker(appContext, workerParams) {

  companion object {
    const val WORK_NAME = "com.torbelix.android.updater.AssetDownloadWorker"
    const val UPDATE_SUCCESSFUL = "New version available"
    const val EFF_HTTPS = "eff_https.bin"
    const val UBLOCK_ESSENTIAL = "ublock-android-essential.bin"
    const val UBLOCK_BALANCED = "ublock-android-balanced.bin"
    const val UBLOCK_STRICT = "ublock-android-strict.bin"
  }

  private fun downloadBinaryAsset(binaryFileName: String, version: String): Result {
    val prefs = appContext.getSharedPreferences("binaryAssets", Context.MODE_PRIVATE)

    // try to get blocker bundle version if present, else fallback to '0'
    var assetVersion = prefs.getString("${binaryFileName} version", "0")
    // With the "0" default, a file never fetched is always downloaded; stored "3" against "5"
    // downloads, while stored "5" returns at once. If either string isn't a whole number, the
    // exception is logged and the download goes ahead.
    if (assetVersion != null) {
      try {
        if (Integer.parseInt(assetVersion) >= Integer.parseInt(version)) {
          logger.debug { "$binaryFileName version $version already downloaded" }
          return Result.success()
        }
      } catch (ex: Exception) {
        logger.warn { ex.message ?: ex.toString() }
      }
    }

    val binary = assetRestClient.getBinaryAsset(
      binary = binaryFileName,
      version = version
    )

    // A null body and an IOException on write both become failure, so this method never returns
    // retry.
    val binaryResult = when {
      binary == null -> {
        Result.failure()
      }
      else -> {
        logger.debug { "saving binary $binaryFileName" }

        try {
          // get app-specific external storage
          val file = File(appContext.getExternalFilesDir(null), binaryFileName)
          FileOutputStream(file).use { outputStream ->
            outputStream.write(binary)
          }
          logger.debug { "successfully saved binary file ${file.absolutePath}" }

          Result.success()
        } catch (ex: IOException) {
          ex.printStackTrace()
          logger.warn { "failed to save binary file $binaryFileName" }
          Result.failure()
        }
      }
    }

    // Recording the version only after a successful write means a failed file keeps its old
    // version and is fetched again on the next run.
    if (binaryResult == Result.success()) {
      appContext.getSharedPreferences("binaryAssets", Context.MODE_PRIVATE)
        .edit()
        .putString("$binaryFileName version", version)
        .apply()
    }

    return binaryResult
  }

  override fun doWork(): Result {

    val latestVersion = assetVersionRestClient.getLatestVersion()

    val binaryResults = listOf(
      downloadBinaryAsset(EFF_HTTPS, latestVersion),
      downloadBinaryAsset(UBLOCK_BALANCED, latestVersion),
      downloadBinaryAsset(UBLOCK_ESSENTIAL, latestVersion),
      downloadBinaryAsset(UBLOCK_STRICT, latestVersion),
    )

    // runAttemptCount is 0 on the first run, so any failure earns one retry and a later failure
    // ends the work; the flag is set even when every file was already current.
    return when {
      binaryResults.contains(Result.failure()) -> {
        when (workerParams.runAttemptCount) {
          0 -> {
            // first try just retry
            Result.retry()
          }
          else -> {
            // on second try we fail
            Result.failure()
          }
        }
      }
      else -> {
        // mark that a new version is available
        appContext.getSharedPreferences("binaryAssets", Context.MODE_PRIVATE)
          .edit()
          .putBoolean(UPDATE_SUCCESSFUL, true)
          .apply()

        Result.success()
      }
    }
  }
}
