/*
 * Schedules VpnSyncTask through WorkManager for one api bitmask and returns a Flow of the work's
 * WorkInfo. Every request needs a connected network, carries the bitmask as input "api", and is
 * tagged SYNC_TAG. It is also unique under the name "<tag>-<api>". A positive interval gives
 * periodic work that replaces an existing schedule. Otherwise the job enqueues expedited one-time
 * work, which is kept if work is already pending. The companion factories fix the api and interval
 * pairs.
 */
package com.torbelix.android.vpn.vpncenter

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.torbelix.android.jobs.BackgroundJob
import com.torbelix.android.utils.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class VpnSyncJob private constructor(
	private val api: Int,
	private val intervalHours: Int) : BackgroundJob {

	/**
	 * The same tag goes on every sync request, so all of them can be found by tag.
	 */
	override val tag = SYNC_TAG

	override fun toString() = "VPN sync for $api"

	override fun enqueue(context: Context): Flow<WorkInfo> {
		
		Logger.JOB.e { "enqueuing job for $api" }
		// An interval of 0 or below takes the one-time branch.
		return if (intervalHours > 0) {
			
			WorkManager.getInstance(context).run {
				// Each bitmask gets its own schedule. For example, locations() uses
				// "sync-vpn-center-16".
				val name = "$tag-$api"

				// message lambda, never invoked
				val startMessage = { "Starting periodic work [$name]." }

				// The flex of 1 hour lets each run happen in the last hour of its period. For
				// locations() that is between hours 5 and 6 of every 6-hour period.
				PeriodicWorkRequest.Builder(
					VpnSyncTask::class.java,
					intervalHours.toLong(), TimeUnit.HOURS,
					1, TimeUnit.HOURS)
					.setConstraints(constraints)
					.setBackoffCriteria(
						BackoffPolicy.EXPONENTIAL,
						10L,
						TimeUnit.MILLISECONDS)
					.addTag(tag)
					.setInputData(workDataOf("api" to api))
					.build().also<PeriodicWorkRequest> {
						
						// REPLACE cancels earlier periodic work with this name, so enqueuing again
						// restarts the schedule. The flow then follows this request's id.
						enqueueUniquePeriodicWork(
							name,
							ExistingPeriodicWorkPolicy.REPLACE,
							it)
					}.id
					.let(this::getWorkInfoByIdLiveData)
			}.asFlow()
		} else {

			WorkManager.getInstance(context).run {

				val name = "$tag-$api"

				// message lambda, never invoked
				val startMessage = { "Starting one time work [$name]." }

				// When the expedited quota is used up, the work still runs as normal work. The
				// flow emits the first WorkInfo under the name and drops empty lists.
				OneTimeWorkRequest.Builder(VpnSyncTask::class.java)
					.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
					.setConstraints(constraints)
					.setBackoffCriteria(
						BackoffPolicy.EXPONENTIAL,
						10L,
						TimeUnit.MILLISECONDS
					)
					.addTag(tag)
					.setInputData(workDataOf("api" to api))
					.build().also {

						// KEEP leaves pending work with the same name in place and ignores this
						// request, so the flow follows the work held under the name.
						enqueueUniqueWork(
							name,
							ExistingWorkPolicy.KEEP,
							it)
					}
					.let { getWorkInfosForUniqueWorkLiveData(name) }
			}.asFlow().mapNotNull { it.firstOrNull() }
		}
	}

	/**
	 * Both request kinds share these constraints, so work waits until a network is connected.
	 */
	private val constraints =
		Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build()

	
	companion object {

		// The tag also forms the start of each unique work name.
		const val SYNC_TAG = "sync-vpn-center"

		// api bitmask and interval in hours; interval 0 enqueues one time work
		fun dns() = VpnSyncJob(1, 24)
		fun locations() = VpnSyncJob(16, 6)
		fun certs() = VpnSyncJob(256, 12)
		// Repeated calls don't pile up runs, because KEEP ignores a new request while one is
		// pending.
		fun instant() = VpnSyncJob(
			4369,
			0
		)
	}
}
