/*
 * Runs a full app reset as unique background work. `enqueue` submits `ResetTask` under the unique
 * name "reset" with KEEP, so while a reset is unfinished a new request is dropped and the caller
 * follows the existing one. `ResetTask` is driven by `SafeWorker.doWork`. It clears storage,
 * metafs, the media vault and both preference stores, then resets repos. It writes back the
 * default-pin flag and a resetting marker, and restores the PIN. Last, it resets the VPN center
 * and reinitializes `AppVM` on the main thread, holding the worker thread up to 20 seconds before
 * signalling that the reset is done.
 */
package com.torbelix.android.jobs

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.asFlow
import androidx.preference.PreferenceManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.logic.R
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.EncryptionManager
import com.torbelix.android.repo.utils.retrieveVpnCenterRepository
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vault.retrieveMediaVaultManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class ResetJob : BackgroundJob {

    override fun enqueue(context: Context): Flow<WorkInfo> {

        Logger.JOB.e { "enqueuing job for " + this::class.java.simpleName }

        val workManager = WorkManager.getInstance(context)

        // If the expedited quota is used up, the request runs as ordinary work instead of failing;
        // when run expedited, `getForegroundInfo` in `SafeWorker` builds its notification from
        // `notificationText`.
        val task = OneTimeWorkRequest.Builder(ResetTask::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .addTag(tag)
            .build()

        // With KEEP, an unfinished reset already held under this name stays, and this new request
        // is discarded.
        workManager.enqueueUniqueWork(
            tag, ExistingWorkPolicy.KEEP, task,
        )

        // The returned flow follows whichever work is held under the unique name.
        return workManager.getWorkInfosForUniqueWorkLiveData(tag).asFlow()
            .mapNotNull { infos -> infos.firstOrNull { !it.state.isFinished } ?: infos.firstOrNull() }
    }

    /**
     * Serves both as the unique work name and as a tag; on success `SafeWorker` picks it over the
     * class-name tag starting with "com." and stores "reset.last_success".
     */
    override val tag = "reset"

    override fun toString() = "RESET job"

    @HiltWorker
    class ResetTask @AssistedInject constructor(
        @Assisted context: Context,
        @Assisted workerParams: WorkerParameters,
        notificationProvider: NotificationProvider
    ) : SafeWorker(context, workerParams, notificationProvider) {

        override val notificationText: Int
            get() = R.string.notification_attendant_resetting_body

        override fun performWork() : Result {

            Logger.JOB.d { "worker started: " + this::class.java.simpleName }

            val context = context

            // first delete storage dirs
            Logger.RESET.d { "cleaning up storage..." }
            // A null result from either lookup skips deletion for that location.
            TentaUtils.getTentaStorage(0, context, null)?.also {
                TentaUtils.deleteRecursively(it)
            }
            TentaUtils.getTentaStorage(1, context, null)?.also {
                TentaUtils.deleteRecursively(it)
            }

            Logger.RESET.d { "grinding metafs.. grinder?..." }
            retrieveMetaFsManager(context.applicationContext).grinderHelper.grind()

            Logger.RESET.d { "cleaning up media vault..." }
            retrieveMediaVaultManager(context.applicationContext).cleanup(context)

            // save default pin so we re-apply it after reset in case it was enabled
            val defaultPinOn = PinUtils.defaultPinOn(context)
            Logger.RESET.d { "saved default pin: $defaultPinOn" }

            // reset and clean preferences
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            Logger.RESET.d { "wiping tprops preferences..." }
            // The default-pin flag is read before these two wipes because they clear it.
            DataManager.of(PrefLiterals.Backing.SHAREDPREFS, context).wipe()
            Logger.RESET.d { "wiping shared preferences..." }
            prefs.edit().clear().apply()

            Logger.RESET.d { "resettings repos..." }
            AppVM.resetRepos()

            // reapply resetting and default pin
            Logger.RESET.d { "reapplying preferences..." }
            // Written only after the clear, so these two keys survive the reset while everything
            // else starts empty.
            prefs.edit()
                .putBoolean("Tenta.Key.Pin.Default", defaultPinOn)
                .putBoolean("Tenta.Key.Resetting", true)
                .apply()
            // the PIN went with the preferences: back to the default one, the databases re-keyed to it
            EncryptionManager.ensurePIN(context)

            Logger.RESET.d { "resetting vpncenter..." }
            retrieveVpnCenterRepository(context).reset(context)

            // reinitialize AppVM on the main thread
            Logger.RESET.d { "reiniting app vm..." }

            // Counted down once by the main-thread block, letting this worker thread wait for
            // `AppVM.init`.
            val latch = CountDownLatch(1)

            AppExecutor.launchOnMainThread {
                val application = TentaUtils.getApplicationForContext(context)

                Logger.RESET.d { (if (application == null) "CAN'T " else "") + "reinit AppVM" }

                // With no application, init is skipped but the latch is still released, so the
                // wait ends at once.
                if (null != application)
                    AppVM.init(application)

                latch.countDown()
            }

            // delay returning and releasing the worker until AppVM has initialized
            try {
                // wait at most 20 seconds
                latch.await(20, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                // noop
            }

            // notify LD that we're done
            Logger.RESET.d { "notifying LD of reset done..." }
            // Reached whether the latch was released, the 20-second wait ran out, or the wait was
            // interrupted.
            AppVM.setResetDone()

            // Always success, so `SafeWorker` records the time of this run under the "reset" tag.
            return Result.success()
        }
    }
}
