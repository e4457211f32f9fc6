package com.torbelix.android.privacystatistics

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.torbelix.android.utils.Logger

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Job that runs in the background and deletes old statistics.
 * <br></br>
 * On creation it schedules a [DeleteOldStatisticsWorker] to run periodically.
 */
@Singleton
class DeleteOldStatisticsJob @Inject constructor(
    @ApplicationContext val appContext: Context
) {

    /**
     * Runs when Hilt first creates this singleton, so the daily deletion is scheduled without any
     * caller having to ask for it.
     */
    init {
        Logger.PSTAT.d { "Initialising..." }
        setupPeriodicDeleteOldStatisticsWork()
    }

    private fun setupPeriodicDeleteOldStatisticsWork() {
        // Set up the (periodic) worker request
        Logger.PSTAT.d { "Setting up periodic work for deleting old privacy statistics" }
        // WorkManager enforces a minimum repeat interval of 15 minutes, so one day is well within
        // range. The first run is not delayed.
        val oldStatisticsDeleterWork =
            PeriodicWorkRequestBuilder<DeleteOldStatisticsWorker>(1, TimeUnit.DAYS).build()
        // Queue it
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
            DeleteOldStatisticsWorker.WORK_NAME,
            ExistingPeriodicWorkPolicy.REPLACE,
            oldStatisticsDeleterWork
        )
    }

    /**
     * The worker whose [Worker.doWork] method will be called.
     * This should _always_ be instantiated by Hilt, i.e. by telling the *HiltWorkerFactory* to create it from this class.
     * The worker request is set up above in the [setupPeriodicDeleteOldStatisticsWork] method.
     */
    @HiltWorker
    class DeleteOldStatisticsWorker @AssistedInject constructor(
        @Assisted val appContext: Context,
        @Assisted val workerParams: WorkerParameters,
        val repository: PrivacyStatisticsRepository
    ) : Worker(appContext, workerParams) {
        companion object {
            /**
             * This is the unique-work key. If it is renamed, a schedule already queued under the
             * old name keeps running alongside the new one.
             */
            const val WORK_NAME = "Delete old statistics"
        }

        /**
         * Reports success whenever deleteOldStatistics returns. An exception thrown from it ends
         * the run as a failure instead.
         */
        override fun doWork(): Result {
            Logger.PSTAT.d { "Deleting old privacy statistics!" }
            repository.deleteOldStatistics()
            return Result.success()
        }
    }

}
