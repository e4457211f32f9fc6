/*
 * Schedules and runs a network-bound request for one authentication operation and hands the parsed
 * result to whoever waits in AuthOpRequest. enqueue packs the op name, url and timestamp into the
 * work input. The worker waits for the repositories, loads the url, turns the reply into an
 * AuthResponse and posts it through AuthOpRequest.setResponse. The timestamp ties a worker's
 * result to the caller's pending LiveData.
 */
package com.torbelix.android.jobs

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.asFlow
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.avast.android.secure.browser.mycomm.account.AuthOpNative
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.repo.main.RepoLatch
import com.torbelix.android.request.RemoteRequestManager
import com.torbelix.android.request.RemoteResponse
import com.torbelix.android.utils.AuthOp
import com.torbelix.android.utils.Logger
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

class AuthLoaderJob(private val operation: AuthOp,
                    private val url: String,
                    private val delay: Long,
                    private val timestamp: Long) : BackgroundJob {

    override val tag: String
        get() = "auth-loader"
    /**
     * Work starts only while a network connection is available.
     */
    private val constraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    override fun enqueue(context: Context): Flow<WorkInfo> {
        // The unique work name is built per operation, so requests for the same op share one
        // chain.
        val name = "$tag-$operation"
        Logger.JOB.e { "enqueuing job $name in $delay minutes" }

        val wm = WorkManager.getInstance(context)
        // Runs expedited when quota allows, otherwise as normal work; the delay is counted in
        // minutes.
        val request = OneTimeWorkRequest.Builder(AuthLoaderTask::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setConstraints(constraints)
            .addTag(tag)
            .setInitialDelay(delay, TimeUnit.MINUTES)
            .setInputData(workDataOf("op" to operation.name(), "url" to url, "timestamp" to timestamp))
            .build()
        // With delay 0, a pending job for the same op is replaced and the new request runs now.
        // With a delay, the new request is queued to run after an existing pending job.
        wm.enqueueUniqueWork(name, if (delay == 0L) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        // The flow tracks this request's own WorkInfo, not the whole unique chain.
        return wm.getWorkInfoByIdLiveData(request.id).asFlow()
    }

    @HiltWorker
    class AuthLoaderTask @AssistedInject constructor(
        @Assisted val appContext: Context,
        @Assisted val workerParams: WorkerParameters,
        private val repoLatch: RepoLatch,
        private val requestManager: RemoteRequestManager,
        notificationProvider: NotificationProvider
    ) : SafeWorker(appContext, workerParams, notificationProvider) {

        /**
         * If the repositories never become ready, the worker fails without posting a response, so
         * a waiting caller receives nothing.
         */
        override fun performWork(): Result {
            if (!repoLatch.awaitRepos()) {
                return Result.failure()
            }
            try {
                val op = AuthOp.byName(inputData.getString("op"))
                val url = inputData.getString("url")
                if (op != null && url != null) {
                    // Defaults to 0 when the key is missing, which then matches no pending entry
                    // unless one was registered with 0.
                    timestamp = inputData.getLong("timestamp", 0)
                    Logger.JOB.d { "loading AUTH $url" }
                    // Only the client-initialisation op goes without a bearer token; every other
                    // op sends the current access token.
                    val bearer = if (op == AuthOpNative.INIT_CLIENT) null else retrieveClientManager().getAccessToken()
                    val rsp = processResponse(op, requestManager.load(op.getRequestUrl(url), bearer))
                    // The response is posted before the Result is chosen, so the caller also sees
                    // error responses.
                    AuthOpRequest.setResponse(rsp, timestamp)
                    return if (rsp.success()) Result.success() else Result.failure()
                }
            } catch (e: Exception) {
                AuthOp.byName(inputData.getString("op"))?.let {
                    AuthOpRequest.setResponse(AuthOpRequest.AuthResponse(it, it.errorResource, null),
                        inputData.getLong("timestamp", 0))
                }
            }
            // An unknown op or a missing url ends in failure without posting a response. An
            // exception posts an error response first.
            return Result.failure()
        }

        private var timestamp: Long = 0

        companion object {
            /**
             * A null response, a non-200 HTTP code, an empty JSON object, a "status" other than
             * "OK" or a "code" other than 200 each map to the op's error resource with no JSON.
             * For example, HTTP 200 with body {"status":"FAIL"} fails. A body that is not JSON
             * makes JSONObject throw, and performWork turns that into an error response.
             */
            fun processResponse(
                operation: AuthOp,
                response: RemoteResponse?
            ): AuthOpRequest.AuthResponse {
                if (response == null) return AuthOpRequest.AuthResponse(operation,
                    operation.errorResource, null)
                val code: Int = response.statusCode
                val statusMessage: String = response.statusMessage
                val body = String(response.body, StandardCharsets.UTF_8)
                Logger.JOB.i { "$code : $body" }
                val json = JSONObject(body)
                if (code != HttpURLConnection.HTTP_OK || json.length() == 0 ||
                    (json.has("status") && json.getString("status") != "OK") ||
                    (json.has("code") && json.getInt("code") != HttpURLConnection.HTTP_OK)
                ) {
                    Logger.JOB.e {
                        "Request failed with " +
                                "$code [$statusMessage] -- $body"
                    }
                    return AuthOpRequest.AuthResponse(operation, operation.errorResource, null)
                }
                // Error resource 0 plus a JSON result is exactly what AuthResponse.success()
                // treats as success.
                return AuthOpRequest.AuthResponse(operation, 0, json)
            }
        }

    }

    override fun toString(): String {
        return "AUTH op $operation"
    }

}
