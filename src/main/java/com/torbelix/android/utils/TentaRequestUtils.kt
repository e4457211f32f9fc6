package com.torbelix.android.utils

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.util.Utils
import com.torbelix.android.client.model.retrieveClientManager
import elbero.Elbero
import elbero.HttpHeader
import elbero.HttpRequest
import elbero.HttpResponse
import java.net.URI

object TentaRequestUtils {

    /**
     * A POST for [url] with the session's bearer token when one is stored: the query moves into a
     * form-encoded body, and lookups use the default DNS data.
     */
    @JvmStatic
    fun createRequest(url: String): HttpRequest {
        val headers = HttpHeader()
        retrieveClientManager().getAccessToken()?.let { headers.add("Authorization", "Bearer $it") }
        headers.add("Content-Type", "application/x-www-form-urlencoded")
        val uri = URI(url)
        val request = HttpRequest("POST", URI(uri.scheme, uri.authority, uri.path, null, null).toString(),
            headers, DnsUtils.dnsData, false)
        request.body = uri.rawQuery?.toByteArray()
        return request
    }

    /**
     * Loads [request] synchronously, recording an [HttpMetric] for it when [trace] is set.
     */
    @Throws(Exception::class)
    fun loadUrlSync(request: HttpRequest, trace: Boolean = true): HttpResponse {
        // Stays null when tracing is off or the metric cannot be created; the request then runs
        // without metrics.
        var metric: HttpMetric? = null
        if (trace) {
            // Defines a Firebase Performance Monitoring HttpMetric which records performance
            // data (eg: response time, payload size, etc).
            try {
                metric = Firebase.performance.newHttpMetric(
                    // call Utils to strip personal information from the url as below
                    Utils.stripSensitiveInfo(request.url), request.method
                )
            } catch (e: Exception) {
            }
        }

        metric?.start()

        // Exceptions from the request reach the caller.
        val httpResponse = Elbero.loadUrlSync(request)

        // The response code is recorded before stop so it is included in the metric.
        metric?.setHttpResponseCode(httpResponse.statusCode.toInt())
        metric?.stop()

        return httpResponse
    }

}
