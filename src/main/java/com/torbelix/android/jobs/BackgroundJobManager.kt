/*
 * Enqueues background jobs and records when each one last succeeded. Each job's enqueue returns a
 * flow of work updates, which is collected in the process lifecycle scope only while the app is at
 * least STARTED. Every update goes through logWorkInfo, which saves the current time under
 * "<tag>.last_success" in the default shared preferences once the state is SUCCEEDED. init must
 * run on the main thread. It first enqueues the VpnCenter sync jobs, then an instant browser sync
 * job when sync is on.
 */
package com.torbelix.android.jobs

import android.content.Context
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.utils.retrieveVpnCenterRepository
import com.torbelix.android.sync.BrowserSyncManager
import com.torbelix.android.sync.retrieveBrowserSyncManager
import com.torbelix.android.vpn.vpncenter.VpnSyncJob
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

object BackgroundJobManager {

    //-----------------------------------------------------------------------------
    // ENQUEUE
    //-----------------------------------------------------------------------------
        
    fun enqueue(job: BackgroundJob) {

        // Log message, built but never emitted
        val message = { "enqueueing ${job.tag}, last succeed: ${getLastSucceedTime(job)}" }
        
        // Elements of the returned flow are cast with as?, so anything that is not a WorkInfo
        // reaches logWorkInfo as null.
        val flow = job.enqueue(AppVM.app)

        val lifecycle = ProcessLifecycleOwner.get()
        lifecycle.lifecycleScope.launch {
            // Collection is cancelled when the process falls below STARTED and restarted when it
            // returns, so updates are only observed while the app is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.cancellable().collect { workInfo ->
                    logWorkInfo(job, workInfo as? WorkInfo)
                }
            }
        }
    }

    /**
     * Returns the stored success time in milliseconds, 0 when the tag has nothing stored, and
     * Long.MAX_VALUE for a null job or a blank tag.
     */
    private fun getLastSucceedTime(job: BackgroundJob?): Long =
        if (job != null && !StringUtils.isBlank(job.tag))
            PreferenceManager.getDefaultSharedPreferences(AppVM.app).getLong("${job.tag}.last_success", 0L)
        else Long.MAX_VALUE

    private fun logWorkInfo(job: BackgroundJob, workInfo: WorkInfo?) {
        val state = workInfo?.state?.name ?: "NULL"
        val tags = workInfo?.tags?.toString() ?: "NULL"
        // Log message, built but never emitted
        val message = { "work $job $state <-- $tags" }
        // Only SUCCEEDED overwrites the timestamp; other states and a null WorkInfo leave the
        // previous value in place.
        if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
            PreferenceManager.getDefaultSharedPreferences(AppVM.app).edit()
                .putLong("${job.tag}.last_success", System.currentTimeMillis()).apply()
        }
    }
    
    fun enqueueReset() {
        enqueue(ResetJob())
    }
    
    fun enqueueVpnCenter() {
        enqueue(VpnSyncJob.instant())
    }
    
    //-----------------------------------------------------------------------------
    // INIT
    //-----------------------------------------------------------------------------
    
    @MainThread
    fun init(context: Context) {

        val lifecycle = ProcessLifecycleOwner.get()

        // Decides whether the instant sync must run before the periodic ones.
        val vpcReady = retrieveVpnCenterRepository(context).isInitialized(context)
        
        // Enqueue the VpnCenter sync jobs, the instant one first while the repository is not initialized
        val jobs = listOf<VpnSyncJob?>(
            VpnSyncJob.locations(),
            VpnSyncJob.dns(),
            VpnSyncJob.certs()).toMutableList()
        // When the repository is not ready, the enqueue order becomes instant, locations, dns,
        // certs; otherwise only the last three are enqueued.
        if (!vpcReady) {
            jobs.add(0, VpnSyncJob.instant())
        }
        // Null entries from the job factories are skipped.
        jobs.filterNotNull().forEach { job: VpnSyncJob ->
            val flow = job.enqueue(context)

            lifecycle.lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.cancellable().collect { workInfo ->
                        logWorkInfo(job, workInfo as? WorkInfo)
                    }
                }
            }
        }
        
        // Enqueue BrowserSync if ready
        retrieveBrowserSyncManager(context).let { bsm: BrowserSyncManager ->
            if (bsm.available && bsm.syncRepository.isSyncOn()) {
                // Nothing is enqueued when there is no default zone or when createInstantUpdateJob
                // returns null.
                bsm.syncRepository.getDefaultSyncTargetZoneId()?.let { zoneId: Long ->
                    bsm.createInstantUpdateJob(zoneId)?.let {
                        enqueue(it)
                    }
                }
            }
        }

    }
    
}
