/*
 * Runs as a WorkManager coroutine worker that reads an integer "api" from its input data, asks the
 * VPN sync object from retrieveVpnSync to reload it, and turns the outcome into a work Result. A
 * successful reload of api 0x1111 also marks the VPN center repository as initialized.
 * getForegroundInfo supplies a silent, minimum-priority ongoing progress notification for when the
 * work runs in the foreground.
 */
package com.torbelix.android.vpn.vpncenter

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.torbelix.android.utils.Logger
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Background task that reloads the VPN sync data for the api given in the input data
 */
@HiltWorker
internal class VpnSyncTask @AssistedInject constructor(
    @Assisted val appContext : Context,
    @Assisted val workerParams : WorkerParameters,
    private val vpnCenterRepository: VpnCenterRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork() : Result {
        // -1 is the default for an absent key, so it serves as the missing marker; an api actually
        // sent as -1 fails the same way.
        inputData.getInt("api", -1).also {
            api ->
            if (api == -1) {
                // no api arrived with the work request
                return Result.failure()
            }

            Logger.JOB.d { "worker started: ${this.javaClass.simpleName} for $api" }
            val rc = retrieveVpnSync(appContext).reload(api)
            if (rc && api == 0x1111) {
                vpnCenterRepository.markInitialized(appContext)
            }
            // A failed reload is retried only on the first attempt (runAttemptCount 0); any later
            // failed attempt ends in failure, so a failing request runs at most twice.
            return if (rc) Result.success() else if (workerParams.runAttemptCount==0) Result.retry() else Result.failure()
        }
    }

    override suspend fun getForegroundInfo() : ForegroundInfo {
        val notification = NotificationCompat.Builder(appContext, "ASB.NC.BROWSER_VPN")
            .setSmallIcon(com.torbelix.android.vpn.R.drawable.ic_logo_mini_placeholder)
            .setColor(appContext.resources.getColor(com.torbelix.android.vpn.R.color.color_accent))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setLocalOnly(true)
            .setProgress(10, 8, true)
            .setAutoCancel(false)
            .setUsesChronometer(false)
            .setShowWhen(true)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setDefaults(0) // deactivate vibration
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setTimeoutAfter(20000) // 20 seconds
            .build()
        // The notification id is a fixed constant, so every run of this worker reuses the same
        // notification slot.
        return ForegroundInfo(176201652, notification)
    }

    companion object { }
}
