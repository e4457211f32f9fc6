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
 * AssetDownloadWorker fetches updates for required assets that app needs in order to function
 * properly.
 */
@HiltWorker
class AssetDownloadWorker @AssistedInject internal constructor(
  @Assisted val appContext: Context,
  @Assisted val workerParams: WorkerParameters,
  val assetRestClient: AssetRestClient
) : Worker(appContext, workerParams) {

  companion object {
    const val WORK_NAME = "com.torbelix.android.updater.AssetDownloadWorker"
    const val UPDATE_SUCCESSFUL = "New version available"
    const val UBLOCK_ESSENTIAL = "ublock-android-essential.bin"
    const val UBLOCK_STRICT = "ublock-android-strict.bin"
  }

  @Suppress("FoldInitializerAndIfToElvis")
  private fun updateBinaryAsset(binaryFileName: String): Result {
    // Target version for both assets. It is compared with the stored version, sent to the client,
    // and stored after a successful external save.
    val asset = 244
    // Same preference file and "<name> version" keys as AssetDownloadWorkerPro, so a version
    // stored by either worker can skip the other's download.
    val prefs = appContext.getSharedPreferences("binaryAssets", Context.MODE_PRIVATE)
    // try to get blocker bundle version if present, else fallback to '0'
    var assetVersion = prefs.getString("${binaryFileName} version", "0")

    // if we already have such a version just return
    if (assetVersion != null) {
      try {
        // A stored "244" or higher returns without any network call. "0", a lower number or an
        // unparsable value falls through to the download.
        if (Integer.parseInt(assetVersion) >= asset) {
          logger.debug { "${binaryFileName} version $asset already downloaded" }
          return Result.success()
        }
      } catch (ex: Exception) {
        logger.warn { ex.message ?: ex.toString() }
      }
    }

    // Any exception thrown while fetching or saving becomes a retry rather than a failure.
    return try {
      val binary = assetRestClient.getBinaryAsset(
        binary = binaryFileName,
        version = asset.toString()
      )

      // A null body counts as failure, the same as a failed save.
      if (binary == null) {
        Result.failure()
      } else {
        // try to save it to shared storage and if that fails to internal storage
        val saveResult = saveBinaryToAppExternalStorage(binaryFileName, binary)
        when (saveResult) {
          Result.success() -> {
            // update version in preferences
            prefs.edit()
              .putString("$binaryFileName version", asset.toString())
              .apply()
            saveResult
          }

          // The fallback leaves the stored version unchanged, so the next run downloads this asset
          // again even when this save succeeds.
          Result.failure() -> {

            logger.debug { "Retrying saving $binaryFileName to files dir." }

            val filesDirFallbackSaveResult = saveBinaryToFilesDir(binaryFileName, binary)

            // all good -> we don't update preferences
            filesDirFallbackSaveResult
          }
          else -> saveResult
        }
      }
    } catch (retryException: Exception) {
      logger.error { AssetUpdateFailedException(true).toString() }
      logger.error { retryException.stackTraceToString() }
      Result.retry()
    }
  }

  private fun saveBinaryToAppExternalStorage(binaryFileName: String, binary: ByteArray): Result {
    return try {
      logger.debug { "saving binary $binaryFileName" }

      // get app-specific external storage
      val file = File(appContext.getExternalFilesDir(null), binaryFileName)
      // FileOutputStream truncates an existing file, so the new binary replaces the previous one
      // in place.
      FileOutputStream(file).use { outputStream ->
        outputStream.write(binary)
      }
      logger.debug { "successfully saved binary file ${file.absolutePath}" }

      // all good -> update asset in preferences
      return Result.success()
    } catch (ex: IOException) {
      ex.printStackTrace()
      logger.warn { "failed to save binary file $binaryFileName" }
      Result.failure()
    }
  }

  private fun saveBinaryToFilesDir(binaryFileName: String, binary: ByteArray): Result {
    return try {
      logger.debug { "saving binary $binaryFileName" }

      // get internal storage
      val internalBlockerBundleFileStorageDirectory = appContext.filesDir

      try {
        // mkdirs returns false when the directory already exists, so its result is only logged. A
        // directory that can't be made shows up as an IOException on the write below.
        val mkdirsResult = internalBlockerBundleFileStorageDirectory.mkdirs()
        logger.debug { "mkdirs worked?:result =  $mkdirsResult, creating file" }
      } catch (ex: Exception) {
        ex.printStackTrace()
        logger.debug { "mkdir failed, moving on, creating file" }
      }

      // get internal storage
      val file = File(internalBlockerBundleFileStorageDirectory, binaryFileName)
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

  override fun doWork(): Result {

    // Both assets are fetched before any result is checked, so a failed essential bundle doesn't
    // skip the strict one.
    val binaryResults = listOf(
      updateBinaryAsset(UBLOCK_ESSENTIAL),
      updateBinaryAsset(UBLOCK_STRICT)
    )

    // The flag is set on every run without a failure or retry, including runs where both versions
    // were already current.
    return when {
      binaryResults.contains(Result.retry()) -> Result.retry()

      binaryResults.contains(Result.failure()) -> {
        if (workerParams.runAttemptCount == 0) {
          // first try just retry
          Result.retry()
        } else {
          // on second try we fail
          Result.failure()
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
