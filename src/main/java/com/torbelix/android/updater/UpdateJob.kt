/*
 * Schedules AssetDownloadWorker through WorkManager under one unique work name, either once or
 * periodically, and each schedule replaces any work already queued under that name. Each setup
 * call builds a request, moves a single forever-observer onto that request's work info so that a
 * FAILED state gets logged, and then enqueues the request. killJob cancels the unique work and
 * detaches the observer. The observer and its LiveData are shared state, and each setup call
 * replaces them.
 */
package com.torbelix.android.updater

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Handles the creation and management of WorkManager tasks
 */
class UpdateJob @Inject constructor(
    @ApplicationContext val appContext : Context
) {
    private lateinit var resultObserver : Observer<WorkInfo>
    /**
     * Null until the first setup call, and the safe calls skip removeObserver while it is null, so
     * resultObserver is never read before it is assigned.
     */
    private var resultLiveData : LiveData<WorkInfo>? = null
    /**
     * Holds the most recently enqueued periodic request.
     */
    private lateinit var repeatingRequest : PeriodicWorkRequest
    private lateinit var oneTimeRequest : OneTimeWorkRequest

    private fun setupResponseObserver(request: WorkRequest) {
        LOGD { "setting up result observer for the binary asset repeating request" }
        // Detaches the observer from the previous request's LiveData first, so the earlier
        // observer does not stay attached after a new request is scheduled.
        resultLiveData?.removeObserver(resultObserver)
        resultObserver = Observer { workInfo ->
            if (workInfo.state == WorkInfo.State.FAILED) {
                LOGE { AssetUpdateFailedException().toString() }
            }
        }
        val liveData = WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(request.id)
        // observeForever has no lifecycle owner, so the observer stays attached until it is
        // removed here or in killJob.
        liveData.observeForever(resultObserver)
        resultLiveData = liveData
    }

    fun killJob() {
        // Cancels by unique name, which stops whichever one-time or periodic request was enqueued
        // last.
        WorkManager.getInstance(appContext).cancelUniqueWork("com.torbelix.android.updater.AssetDownloadWorker")
        resultLiveData?.removeObserver(
            resultObserver)
    }

    fun setupJob() {
        LOGD { "starting one time request for binary asset download ESSENTIAL and STRICT" }
        oneTimeRequest = OneTimeWorkRequest.Builder(AssetDownloadWorker::class.java).build()
        setupResponseObserver(oneTimeRequest)
        // REPLACE cancels anything under this shared name, including a periodic job from
        // setupPeriodicJob.
        WorkManager.getInstance(appContext).enqueueUniqueWork("com.torbelix.android.updater.AssetDownloadWorker", ExistingWorkPolicy.REPLACE, oneTimeRequest)
    }

    fun setupPeriodicJob(repeatInterval : Long, repeatIntervalTimeUnit: TimeUnit) {
        LOGD { "starting repeating request for binary asset download, interval $repeatInterval times every $repeatIntervalTimeUnit" }
        repeatingRequest = PeriodicWorkRequest.Builder(
            AssetDownloadWorker::class.java, repeatInterval, repeatIntervalTimeUnit).build()
        setupResponseObserver(repeatingRequest)
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork("com.torbelix.android.updater.AssetDownloadWorker", ExistingPeriodicWorkPolicy.REPLACE, repeatingRequest)
    }
}
