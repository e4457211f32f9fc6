/*
 * Sends account and billing requests to remote servers and turns each JSON reply into a
 * LegacyResponse. Each public method builds a URL, through authEndpoint for account calls or from
 * the billing base for purchase registration. It then passes that URL with its query parameters to
 * call. call appends the parameters, adds the repository's access token unless told to skip it,
 * loads the URL through the request manager and parses the body. A body that can't be read or
 * parsed comes back as an "ERROR" response instead of an exception, so callers must check the
 * response status.
 */
package com.torbelix.android.legacy.api

import android.net.Uri
import com.android.billingclient.api.Purchase
import com.avast.android.utils.app.DeviceId
import com.torbelix.android.legacy.data.LegacyResponse
import com.torbelix.android.legacy.repo.LegacyRepository
import com.torbelix.android.legacy.repo.LegacyRepositoryImpl
import com.torbelix.android.request.RemoteRequestManager
import com.torbelix.android.utils.LinkManager
import javax.inject.Inject

class LegacyRestApiImpl @Inject constructor(
    val repository: LegacyRepository,
    val requestManager: RemoteRequestManager
) : LegacyRestApi {

    companion object {
        /** host:port of an account server on this machine, which takes the place of AUTH_API (plain HTTP). */
        const val AUTH_ADDRESS_PROPERTY = "auth.address"

        private fun authEndpoint(url: String): String {
            val local = System.getProperty(AUTH_ADDRESS_PROPERTY)
            return (if (local == null) LinkManager.current().AUTH_API else "http://$local/") + "v2/" + url
        }

        /**
         * Builds the fallback response with "ERROR", "internal", the message and -1; a null
         * throwable, or one without a message, gives "unknown error".
         */
        private fun errorToResponse(throwable: Throwable?): LegacyResponse {
            val error = throwable?.message ?: "unknown error"
            return LegacyResponse("ERROR", "internal", error, -1, null)
        }
    }

    private suspend fun call(
        url: String,
        params: Map<String, String?>? = null,
        skipAuth: Boolean = false
    ): LegacyResponse {
        val urlBuilder = Uri.parse(url).buildUpon()
        // Parameters are appended in map iteration order, and the Uri builder encodes each key and
        // value.
        params?.forEach { param ->
            urlBuilder.appendQueryParameter(param.key, param.value)
        }
        val urlStr = urlBuilder.build().toString()
        // refreshToken passes skipAuth as true, so the token exchange carries only the refresh
        // token and no access token.
        val token = if (skipAuth) null else (repository as LegacyRepositoryImpl).getAccessToken()
        val loader = requestManager.load(urlStr, token)
        // only reading and parsing the body is guarded; failures become an error response
        return try {
            val body = String(loader.body, Charsets.UTF_8)
            // A body that fromJson returns null for also becomes the "unknown error" response.
            LegacyResponse.fromJson(body) ?: errorToResponse(null)
        } catch (e: Exception) {
            errorToResponse(e)
        }
    }

    override suspend fun refreshToken(@DeviceId deviceId: String): LegacyResponse {
        val url = authEndpoint("token/exchange")
        // A missing refresh token is still sent, as an empty refresh_token value.
        val token = (repository as LegacyRepositoryImpl).getRefreshToken()
        return call(
            url,
            mapOf("refresh_token" to (token ?: "")),
            true
        )
    }

    override suspend fun refreshSummary(@DeviceId deviceId: String): LegacyResponse {
        return call(authEndpoint("account/summary"))
    }

    override suspend fun registerSubscription(
        @DeviceId deviceId: String,
        subscription: Purchase?
    ): LegacyResponse {
        // A null purchase returns the error response without any network request.
        subscription ?: return errorToResponse(null)
        // The URL is built from BILLING_API, so auth.address does not redirect this call; the
        // access token is still attached, and productId takes only the first SKU.
        return call(
            LinkManager.current().BILLING_API + "api/v4/" + "purchase/done",
            mapOf(
                "device_key" to deviceId,
                "app_version" to "4520",
                "packageName" to subscription.packageName,
                "orderId" to subscription.orderId,
                "productId" to subscription.skus[0],
                "developerPayload" to subscription.developerPayload,
                "purchaseTime" to subscription.purchaseTime.toString(),
                "purchaseToken" to subscription.purchaseToken,
                "purchaseState" to subscription.purchaseState.toString()
            )
        )
    }

    override suspend fun requestLogin(@DeviceId deviceId: String, email: String): LegacyResponse {
        return call(
            authEndpoint("user/request_login_email"),
            mapOf("email" to email, "selector" to deviceId)
        )
    }

    /**
     * Sends the code as instant_login_id, with the same selector parameter that requestLogin sets
     * from deviceId.
     */
    override suspend fun confirmLogin(@DeviceId deviceId: String, code: String): LegacyResponse {
        return call(
            authEndpoint("user/login_email"), mapOf(
                "instant_login_id" to code,
                "selector" to deviceId
            )
        )
    }

}
