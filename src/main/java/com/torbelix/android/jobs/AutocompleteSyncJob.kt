/*
 * Schedules a periodic background job that asks the API for autocomplete graph metadata and, when
 * a newer graph for the current library version is offered, starts its download.
 * AutocompleteSyncJob enqueues a unique periodic WorkManager request keyed by its tag and exposes
 * that work's status as a flow. The nested worker waits for the repositories, issues a GET, and
 * passes the response to processResponse, which compares the offered versions with those stored in
 * default shared preferences. The download callbacks write the new graph version back to the same
 * preferences, so a later run only fetches a graph numbered higher.
 */
package com.torbelix.android.jobs

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.asFlow
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torbelix.android.repo.main.RepoLatch
import com.torbelix.android.repo.props.GlobalPropsRepository
import com.torbelix.android.request.HttpMethod
import com.torbelix.android.request.RemoteRequestManager
import com.torbelix.android.request.RemoteResponse
import com.torbelix.android.utils.DnsUtils
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.Logger
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import calrilin.Dawg
import calrilin.Calrilin
import calrilin.GrapObtainFeedback
import calrilin.QuickDawg
import calrilin.QuickDawgCompact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class AutocompleteSyncJob(private val repeatIntervalHours: Int) : BackgroundJob {

    /**
     * The later setRequiredNetworkType call replaces the earlier one, so the built constraints
     * require an unmetered network.
     */
    private val constraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiredNetworkType(NetworkType.UNMETERED)
        .build()

    override val tag = "sync-autocomplete"

    /**
     * With the KEEP policy, calling this again while the work is already scheduled leaves the
     * existing schedule as it is instead of restarting it; the returned flow emits the first
     * WorkInfo for the tag and skips emissions where the list is empty.
     */
    override fun enqueue(context: Context): Flow<WorkInfo> {
        Logger.JOB.e { "enqueuing job $tag" }

        val instance = WorkManager.getInstance(context)
        // Repeats every repeatIntervalHours with a one-hour flex window, so each run may start
        // during the last hour of its period.
        val worker = PeriodicWorkRequest.Builder(
            AutocompleteSyncWorker::class.java,
            repeatIntervalHours.toLong(),
            TimeUnit.HOURS,
            1,
            TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .addTag(tag)
            .build()

        instance.enqueueUniquePeriodicWork(
            tag,
            ExistingPeriodicWorkPolicy.KEEP,
            worker
        )
        return instance.getWorkInfosForUniqueWorkLiveData(tag).asFlow().mapNotNull { it.firstOrNull() }
    }

    companion object {
        /**
         * 168 hours makes the scheduled job run once a week.
         */
        fun scheduled() = AutocompleteSyncJob(168)
    }

    override fun toString() = "AUTOCOMPLETE sync"

    @HiltWorker
    class AutocompleteSyncWorker @AssistedInject constructor(
        @Assisted val appContext: Context,
        @Assisted val workerParams: WorkerParameters,
        private val repoLatch: RepoLatch,
        private val globalPropsRepository: GlobalPropsRepository,
        private val requestManager: RemoteRequestManager,
        notificationProvider: NotificationProvider,
    ) : SafeWorker(appContext, workerParams, notificationProvider), GrapObtainFeedback,
        AutoCompleteController.DawgParser {

        /**
         * A null response is ignored; a body that is not JSON, or one missing the status or code
         * field, throws, and performWork turns that into a failure result.
         */
        fun processResponse(response: RemoteResponse?) {
            response ?: return
            val statusCode = response.statusCode
            val statusMessage = response.statusMessage
            val body = String(response.body, Charsets.UTF_8)
            Logger.JOB.i { "$statusCode : $body" }

            val jsonResponse = JSONObject(body)
            val responseData = jsonResponse.optJSONObject("data")
            if (statusCode == 200 && responseData != null
                && jsonResponse.getString("status") == "OK"
                && jsonResponse.getInt("code") == 200
                && responseData.has("autocomplete")) {

                val autocompleteData = responseData.getJSONObject("autocomplete")
                val libVersion = autocompleteData.getInt("lib_version")
                val graphVersion = autocompleteData.getInt("graph_version")
                val downloadLink = autocompleteData.getString("download")
                val checksum = autocompleteData.getString("sha")

                val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                // The defaults of 1 and -1 mean a fresh install accepts any graph numbered 0 or
                // higher that is built for library version 1. Example: with stored graph 2, an
                // offer of lib 1 and graph 3 starts a download, while an offer of graph 2 or lib 2
                // is skipped.
                val currentLibVersion = prefs.getInt("acc.libVersion", 1)
                val currentGraphVersion = prefs.getInt("acc.graphVersion", -1)

                Logger.JOB.d { "Graph data parsing lv[$libVersion] gv[$graphVersion]/[$currentGraphVersion] dl[$downloadLink] sha[$checksum]" }
                // Only fetch a newer graph built for the library version in use
                if (libVersion == currentLibVersion && graphVersion > currentGraphVersion) {
                    Calrilin.remoteObtainGraph(downloadLink, checksum, DnsUtils.dnsData, this)
                }
            }
            else { Logger.JOB.e { "Request failed with $statusCode [$statusMessage] -- $body" } }
        }

        /**
         * Returns failure without making the request if awaitRepos reports false; otherwise
         * returns success once the response has been handled, whether or not a download was
         * started.
         */
        override fun performWork(): Result {
            if (!repoLatch.awaitRepos()) {
                return Result.failure()
            }

            Logger.JOB.w { "pulling product tiers!" }
            try {
                val url = "${LinkManager.current().GET_API}api/content/v1/autocomplete?device_key=${globalPropsRepository.installationId}"

                val response =
                    requestManager.load(
                        url = url,
                        method = HttpMethod.GET
                    )
                processResponse(response)
                return Result.success()
            } catch (e: Exception) {
                return Result.failure()
            }
        }

        /**
         * Stores the version narrowed to Int before notifying the controller; when
         * AutoCompleteController.instance is null, the new version is only persisted.
         */
        override fun onGraphObtainSuccess(quickDawg: QuickDawg, quickDawgCompact: QuickDawgCompact, graphVersion: Long) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .edit()
                .putInt("acc.graphVersion", graphVersion.toInt())
                .apply()
            readStaticAsset(applicationContext)
            AutoCompleteController.instance?.onGraphUpdated(quickDawg, quickDawgCompact, graphVersion)
        }

        override fun onGraphObtainFailed(reason: String) {
        }

        /**
         * Records the completed dawg's graph version, so later syncs compare the offered version
         * against it.
         */
        override fun onCompleted(dawg: Dawg) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .edit()
                .putInt("acc.graphVersion", dawg.graphv.toInt())
                .apply()
        }

        companion object
    }
}
