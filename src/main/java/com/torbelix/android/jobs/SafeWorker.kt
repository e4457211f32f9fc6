package com.torbelix.android.jobs

import android.content.Context
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.apache.commons.lang3.StringUtils

/**
 * Base worker that reports each run to Crashlytics and stores the time of its last successful run.
 *
 * @param context The base context for this job
 * @param workerParams Parameters to configure this worker.
 */
abstract class SafeWorker(
    val context: Context,
    workerParams: WorkerParameters,
    private val notificationProvider: NotificationProvider,
) : CoroutineWorker(context, workerParams) {

    open val notification: BrowserNotification = BrowserNotification.ATTENDANT

    @get:StringRes open val notificationText: Int?
        get() = null

    override suspend fun doWork(): Result {

        // Each job overwrites this key, so a crash report shows the most recently started job.
        FirebaseCrashlytics.getInstance().setCustomKey("last_bg_job", javaClass.simpleName)
        FirebaseCrashlytics.getInstance().log("started bg job: " + javaClass.simpleName)

        // Runs synchronously inside doWork. Subclasses that block here hold the worker until they
        // return.
        val result = performWork()

        // save last successful run
        if (result is Result.Success) {

            // use the last tag that is not the worker's class name
            if (tags.isNotEmpty()) {
                // Any failure while recording is swallowed, so bookkeeping never changes the
                // returned result.
                try {
                    var tag: String? = null
                    // WorkManager also tags work with the worker's class name, which starts with
                    // "com." here. The last other tag wins.
                    for (candidate in tags.toTypedArray()) {
                        if (!StringUtils.startsWith(candidate, "com.")) {
                            tag = candidate
                        }
                    }
                    val lastSuccess = System.currentTimeMillis()
                    // For tag "reset", this stores epoch millis under "reset.last_success".
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putLong("$tag.last_success", lastSuccess)
                        .apply()
                } catch (e: Exception) {
                    // noop
                }
            }
        }

        return result
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {

        val notification = notificationProvider
            .createNotification(context, this.notification, notificationText)
            .build()

        // The id is derived from the class's simple name, so every run of the same worker class
        // reuses one notification id.
        return ForegroundInfo(this::class.java.simpleName.hashCode(), notification)
    }

    abstract fun performWork(): Result
}
