/*
 * Runs as the WorkManager job that fetches a messaging access token from the rewards API and
 * stores the decoded setup. doWork reads the access token and certificate from the input data
 * written by TokenRefreshManager. refreshToken then makes an asynchronous gRPC call and blocks on
 * a latch until a callback finishes. On success, parseSetup verifies the returned token against
 * the certificate and reads its claims into a MessengerSetup, which is handed to the repository.
 */
package com.torbelix.android.messaging

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.avast.android.core.app.AppSetup
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.torbelix.android.reward.GrpcMobileRewardsClient
import com.torbelix.android.reward.Identity
import com.torbelix.android.reward.MessagingAuthRequest
import com.torbelix.android.reward.MessagingAuthResponse
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.Logger
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import gardaria.Gardaria
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.concurrent.CountDownLatch

@HiltWorker
class TokenRefreshWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted val workerParams: WorkerParameters,
    val appSetup: AppSetup,
    val repository: MessagingRepository
)
    : Worker(appContext, workerParams) {

    /**
     * Keys shared with TokenRefreshManager: WORK_NAME identifies the unique periodic job, and the
     * other two name entries in the input data.
     */
    companion object {
        const val WORK_NAME = "com.torbelix.android.messaging.TokenRefresh"
        const val DATA_TOKEN = "com.torbelix.android.messaging.AccessToken"
        const val DATA_CERT = "com.torbelix.android.messaging.AuthCert"
    }


    override fun doWork(): Result {
        val token = workerParams.inputData.getString(DATA_TOKEN)
        val cert = workerParams.inputData.getString(DATA_CERT)
        return refreshToken(token, cert ?: "").let {
            if (it is Result.Failure) {
                // A failure is retried only on the first run (runAttemptCount 0); a later one ends
                // as a failure.
                if (workerParams.runAttemptCount == 0) Result.retry() else Result.failure()
            } else it
        }
    }

    /**
     * Blocks the calling thread until a callback counts down the latch, so it has to run off the
     * main thread, as Worker.doWork does.
     */
    fun refreshToken(accessToken: String?, cert: String): Result {
        val client = GrpcClient.Builder()
            .client(appSetup.httpClient())
            .baseUrl(LinkManager.current().REWARDS_API)
            .build()

        // The response is handled in these callbacks, and refreshToken waits for them to set
        // the Result it returns.
        val latch = CountDownLatch(1)
        // Starts as success and is overwritten only by onFailure.
        var result: Result = Result.success()
        // A null access token is sent as an empty string, together with the device id.
        GrpcMobileRewardsClient(client).MessagingAuth()
            .enqueue(
                MessagingAuthRequest(
                    Identity(appSetup.deviceId, accessToken ?: "")
                ),
                object : GrpcCall.Callback<MessagingAuthRequest, MessagingAuthResponse> {
                    // Network errors are logged and reported as a failure, and nothing is saved.
                    override fun onFailure(call: GrpcCall<MessagingAuthRequest, MessagingAuthResponse>, exception: IOException) {
                        Logger.MESSAGING.wt(exception) { "failed loading message token" }
                        result = Result.failure()
                        latch.countDown()
                    }

                    override fun onSuccess(call: GrpcCall<MessagingAuthRequest, MessagingAuthResponse>, response: MessagingAuthResponse) {
                        Logger.MESSAGING.i { "success loading messaging token" }
                        try {
                            val setup = parseSetup(response.accessToken, cert)
                            repository.saveMessengerSetup(setup)
                        } finally {
                            // Counting down in finally releases the waiting thread even if saving
                            // the setup throws, so the worker cannot block forever on that path.
                            latch.countDown()
                        }
                    }
                }
            )
        latch.await()
        return result
    }


    /**
     * Returns null instead of throwing when verification or reading a claim fails, and logs the
     * exception.
     */
    private fun parseSetup(accessToken: String, cert: String): MessengerSetup? =
        try {
            // The certificate string is converted to UTF-8 bytes and used to verify the signed
            // token.
            val token = Gardaria.jwtVerify(cert.toByteArray(StandardCharsets.UTF_8), accessToken)
            val id = token.getClaim("user_id").integer()
            val publicChannel = token.getClaim("channel").string()

            // The exp claim is in seconds and is multiplied by 1000 to get milliseconds, so exp 60
            // gives 60000. The last argument is "private#" followed by the user id, for example
            // private#42 for id 42.
            MessengerSetup(
                id,
                accessToken,
                Date(token.getClaim("exp").integer() * 1000L).time,
                publicChannel,
                if ("".isBlank()) "private#$id" else ""
            ).also {
                Logger.MESSAGING.d { "token decoded: $it" }
            }
        } catch (e: Exception) {
            Logger.MESSAGING.et { e }
            null
        }

}
