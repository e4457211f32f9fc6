/*
 * Holds app and device identifiers, defaulting to empty or zero, and a lazily built shared OkHttp
 * client.
 */
package com.avast.android.core.app

import com.avast.android.utils.app.AppId
import com.avast.android.utils.app.DeviceId
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

data class AppSetup(
    @DeviceId val deviceId: String = "",
    @AppId val appId: String = "",
    val appBuildVersion: String = "",
    val packageName: String = "",
    val ipmCode: Long = 0,
    val brand: String = "",
    val partnerId: String = "",
    val appsFlyerApiKey: String = ""
) {
    /**
     * Built on first read and reused; calling httpClient() directly returns a new client each
     * time.
     */
    val httpClient: OkHttpClient by lazy { httpClient() }

    val isStaging: Boolean
        get() = false

    /**
     * Logging is set to NONE, so nothing is logged.
     */
    fun httpClient(): OkHttpClient = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .connectTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
        ).build()
}
