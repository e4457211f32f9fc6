/*
 * Runs browser cleanup jobs in the background through WorkManager: powering off, deleting tabs on
 * exit, and wiping one domain's data. execute takes the job's ordinal, plus an exit flag and a
 * domain from the first bundle, and stores them as work input data. It then enqueues an expedited
 * one-time TentaWorker request. When WorkManager runs it, doWork reads the ordinal back and
 * dispatches to powerOff, deleteTabs or nukeDomain, each of which sets notificationText for the
 * foreground notification built in getForegroundInfo. That notification and the cancels in
 * nukeDomain and NukeDomainCallback share one id, the hash of the attendant channel id.
 */
package com.torbelix.android.logic

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.jobs.BrowserNotification
import com.torbelix.android.jobs.create
import com.torbelix.android.logic.system.CloseDetectorService
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.data.XWalkDomStorageHelper
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.metafs.util.retrieveMetaFsRepository
import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.mimic.MimicVpnService
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.utils.DomainUtils
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.chromium.base.Callback
import org.chromium.url.GURL

class TentaAttendant {

    /**
     * Jobs are stored by ordinal in the work input data, so reordering or inserting constants
     * changes which job an already enqueued request runs.
     */
    enum class Job {
        DELETE_TABS, POWER_OFF, NUKE_DOMAIN
    }

    companion object {

        const val KEY_DOMAIN = "TA.Domain"
        const val WITH_EXIT = "withExit"
        /**
         * doWork reads this default when the job key is absent, and then returns failure without
         * running any job.
         */
        const val INVALID_JOB_ORDINAL = -1

        fun execute(context: Context, job: Job, vararg extras: Bundle) {
            try {
                // only the first bundle is taken into account
                val args = if (extras.isNotEmpty()) extras[0] else null
                // When no bundle is given, the exit flag and domain are stored as null; doWork
                // then reads the exit flag as true and the domain as null, which makes NUKE_DOMAIN
                // fail.
                val jobData = workDataOf(
                    "TA.Job" to job.ordinal,
                    WITH_EXIT to args?.getBoolean(WITH_EXIT, true),
                    KEY_DOMAIN to args?.getString(KEY_DOMAIN)
                )
                // Asks for expedited execution and, when the app is out of expedited quota, falls
                // back to running the request as ordinary work.
                val workRequest = OneTimeWorkRequestBuilder<TentaWorker>()
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .setInputData(jobData)
                    .build()

                WorkManager.getInstance(context)
                    .enqueue(workRequest)
            } catch (e: Exception) {
                // Any failure while building or enqueuing is logged and recorded instead of
                // thrown, so callers get no signal that the job was not scheduled.
                FirebaseCrashlytics.getInstance().log("TNT-4091 Error starting tenta attendant with job: $job")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Executes one job per run; the job and its arguments come only from the inputData written by
     * execute.
     */
    class TentaWorker(
        val context: Context,
        workerParams: WorkerParameters,
    ) : CoroutineWorker(context, workerParams) {
        private val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        /**
         * Title of the foreground notification; it is null until a job method sets it, so the
         * title shown depends on whether getForegroundInfo runs before or after that assignment.
         */
        private var notificationText: String? = null

        /**
         * Receives the history nuke result for nukeDomain and finishes the tab closing and
         * notification removal after that method has returned.
         */
        private inner class NukeDomainCallback constructor(private val domain: String) : Callback<LongArray> {
            override fun onResult(tabIDs: LongArray) {
                val mainDomain = DomainUtils.getMainDomain(domain)
                // Example: [h, 5, 9] gives tabs 5 and 9 to close, while an array of size 0 or 1
                // gives none. If no main domain is found, no tabs are closed, yet the notification
                // is still cancelled below.
                if (null != mainDomain) {
                    // the first entry is the history nuke result, the rest are tab ids
                    val tabsToClose = if (tabIDs.size <= 1) LongArray(0) else tabIDs.copyOfRange(1, tabIDs.size)
                    retrieveZoneRepository().nukeTabs(tabsToClose, mainDomain)
                }
                // Uses the same id as getForegroundInfo, so this removes the attendant
                // notification.
                notificationManager.cancel(BrowserNotification.ATTENDANT.channelId.hashCode())
            }
        }

        override suspend fun doWork(): Result {
            var result = Result.failure()
            val jobIx = inputData.getInt("TA.Job", INVALID_JOB_ORDINAL)
            if (jobIx != INVALID_JOB_ORDINAL) {
                // DELETE_TABS always passes false as the exit flag, while POWER_OFF forwards the
                // stored flag, which defaults to true.
                when (Job.values()[jobIx]) {
                    Job.POWER_OFF -> result = powerOff(inputData.getBoolean(WITH_EXIT, true))
                    Job.NUKE_DOMAIN -> result = nukeDomain(inputData.getString(KEY_DOMAIN))
                    Job.DELETE_TABS -> result = deleteTabs(false)
                }
            }
            return result
        }

        /**
         * Tears down managers and services before deleting tabs. When withExit is set, the DOM
         * storage helper is given the POWER_OFF exit action for when deletion is done, and this is
         * set before deleteTabs launches the per-zone clearing.
         */
        private fun powerOff(withExit: Boolean): Result {
            notificationText = context.getString(R.string.notification_attendant_powering_off)
            MimicManager.tearDownBrowserManager()
            MimicManager.tearDownVaultManagers()
            context.stopService(Intent(context, MetaFsService::class.java))
            MimicVpnService.powerOff(context)
            context.stopService(Intent(context, CloseDetectorService::class.java))
            // Clears every notification this app has posted, including the attendant one.
            notificationManager.cancelAll()
            if (withExit) {
                retrieveMetaFsManager(context.applicationContext).domStorageHelper?.setOnDeletionDoneRunnable(
                    XWalkDomStorageHelper.ExitRunnableType.POWER_OFF)
            }
            deleteTabs(withExit)
            // Runs once deleteTabs has returned, which can be before its launched clearing
            // finishes; it cancels all work in the WorkManager instance for AppVM.app.
            WorkManager.getInstance(AppVM.app).cancelAllWork()
            return Result.success()
        }

        private fun deleteTabs(withExit: Boolean): Result {
            notificationText = context.getString(R.string.notification_attendant_cleaning_up)
            // Blocks this worker's thread until AppVM reports its repositories are ready; an
            // interrupt while waiting turns the run into a failure.
            val latch = CountDownLatch(1)
            AppVM.onReposReady {
                latch.countDown()
            }
            try {
                latch.await()
            } catch (e: InterruptedException) {
                return Result.failure()
            }
            CloseDetectorService.resetActiveTabIfNeeded()
            val dbMgr = retrieveZoneRepository()
            dbMgr.deleteTabsOnExit(true)
            // Zone ids are read here, before launching, so the coroutine works on this fixed list.
            val zongs = retrieveMetaFsRepository(context.applicationContext).getDeleteTabsOnExitZoneIds()
            // Runs in a new scope on the default dispatcher and is not awaited, so deleteTabs
            // returns success as soon as it is launched. Nothing is cleared if XWalk
            // initialisation reports false.
            CoroutineScope(Dispatchers.Default).launch {
                val xWalkInit = XWalkExtensionsInit.xWalkInitAsync()
                if (xWalkInit.await()) {
                    val meMa = retrieveMetaFsManager(context.applicationContext)
                    zongs.forEach { zong: Long ->
                        meMa.cookieHelper.nukeZone(zong) // cookies
                        meMa.cacheHelper.clearZoneCache(zong) // cache
                        meMa.historyHelper.clearForZone(zong)
                        meMa.domStorageHelper?.clearForZone(
                            zong,
                            withExit
                        )
                    }
                }
            }
            return Result.success()
        }

        /**
         * Fails on a null domain or when XWalk initialisation reports false. Otherwise it clears
         * cookies and cache for the domain and DOM storage in every zone, then history.
         */
        private suspend fun nukeDomain(domain: String?): Result {
            if (domain == null) {
                return Result.failure()
            }
            val xWalkInit = XWalkExtensionsInit.xWalkInitAsync()
            if (xWalkInit.await()) {
                notificationText = context.getString(R.string.notification_attendant_nuking_domain)
                val meMa = retrieveMetaFsManager(context.applicationContext)
                meMa.cookieHelper.nukeDomain(domain) // cookies
                meMa.cacheHelper.nukeUrlDomain(domain) // cache
                val zones = retrieveZoneRepository().zoneIds
                for (zone in zones) {
                    meMa.domStorageHelper?.clearForUrlAndZone(
                        GURL(domain),
                        zone
                    )
                }
                // history is done last; -201 means the nuke is still running and the callback cancels the notification
                val hFaw = meMa.historyHelper.nukeUrlDomain(domain, NukeDomainCallback(domain))
                if (hFaw != -201) {
                    notificationManager.cancel(BrowserNotification.ATTENDANT.channelId.hashCode())
                }
                return Result.success()
            }
            return Result.failure()
        }

        /**
         * WorkManager calls this when it runs the work in the foreground, such as expedited work
         * on older Android versions. The notification is ongoing, times out after 20000 ms and
         * shows indeterminate progress.
         */
        override suspend fun getForegroundInfo(): ForegroundInfo {
            val notification = BrowserNotification.ATTENDANT.create(context)
                .setContentTitle(notificationText)
                .setSubText(context.getString(R.string.notification_channel_attendant_title))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setAutoCancel(false)
                .setDefaults(0)
                .setSmallIcon(R.drawable.ic_notification_placeholder)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColor(context.getColor(R.color.color_accent))
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setTimeoutAfter(20000)
                .setLocalOnly(true)
                .setProgress(10, 8, true)
                .build()
            val notificationId = BrowserNotification.ATTENDANT.channelId.hashCode()
            return ForegroundInfo(notificationId, notification)
        }
    }


}
