/*
 * Sends HTTP requests through the Elbero library and turns every outcome into a RemoteResponse.
 * The public load merges optional headers in and turns followRedirects into a hop count. The
 * private load builds the request with createRequest, optionally times it as a performance metric,
 * and calls itself again on redirects. Custom DNS resolver objects are kept per setup id and
 * reused across calls under a lock.
 */
package com.torbelix.android.request

import android.util.SparseArray
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.util.Utils
import com.torbelix.android.utils.DnsUtils
import elbero.DnsData
import elbero.Elbero
import elbero.HttpHeader
import elbero.HttpRequest
import java.net.URI
import java.net.URISyntaxException

class RemoteRequestManagerImpl(
    private val requestTunneller: RequestTunneller
) : RemoteRequestManager {

    /**
     * Resolver state per DnsSetup id; SparseArray is not thread-safe, so every read and write here
     * happens inside synchronized(dnsDataCache).
     */
    private val dnsDataCache: SparseArray<DnsData> = SparseArray()

    private fun createRequest(
      url: String,
      accessToken: String?,
      method: HttpMethod,
      headers: Map<String, String>,
      requestBody: ByteArray?,
      dnsSetup: DnsSetup?
    ): HttpRequest {
        var body = requestBody
        val uri = URI(url)
        // without an explicit body, a POST sends the query as its form body
        val verifiedUrl = if (method == HttpMethod.POST && body == null) {
            try {
                URI(uri.scheme, uri.authority, uri.path, null, null).toString()
            } catch (e: URISyntaxException) {
                throw RuntimeException(e)
            }
        } else {
            url
        }
        val verifiedHeaders = HttpHeader().apply {
            if (accessToken != null) {
                add("Authorization", "Bearer $accessToken")
            }
            headers.forEach { (k, v) -> add(k, v) }
            if (method == HttpMethod.POST) {
                val contentType = "Content-Type"
                // The key match ignores case, so a "content-type" key also keeps the form
                // default out.
                if (headers.keys.none { it.equals(contentType, ignoreCase = true) }) {
                    add(contentType, "application/x-www-form-urlencoded")
                }
            }
        }

        // Without a setup, the shared DnsUtils resolver is used; with one, the cached resolver for
        // its id is reused with its server list cleared, or a new one is made, then refilled from
        // the setup and stored back.
        val dnsData: DnsData = if (dnsSetup == null) {
            DnsUtils.dnsData
        } else synchronized(dnsDataCache) {
            if (dnsDataCache[dnsSetup.id.toInt()] == null) {
                DnsData()
            } else {
                dnsDataCache[dnsSetup.id.toInt()].apply { serverList.clear() }
            }.apply {
                setListener { debugStr ->
                }
                setTLSEnabled(dnsSetup.isTlsEnabled)
                dnsSetup.ipAddresses.forEach { ip ->
                    ip ?: return@forEach
                    serverList.addServer(ip)
                }
                dnsSetup.hostNames.forEach { host ->
                    host ?: return@forEach
                    serverList.addServerName(host)
                }
                // TLS lookups get 6000 ms to answer, plain ones 3000 ms.
                setQueryTimeout(if (dnsSetup.isTlsEnabled) 6000L else 3000L)
                dnsDataCache.put(dnsSetup.id.toInt(), this)
            }
        }

        val request = HttpRequest(method.name, verifiedUrl, verifiedHeaders, dnsData, false)
        // Only a POST without a body takes the raw query as its body, e.g. ?a=1&b=2 gives the
        // bytes of a=1&b=2; with no query the body stays null.
        if (body == null && method == HttpMethod.POST) {
            body = uri.rawQuery?.toByteArray()
        }
        request.body = body
        return request
    }

    /**
     * followRedirects true starts the hop count at MAX_REDIRECTS, and false starts it at 0 so no
     * redirect is followed; the extra headers are joined with +, so on a key clash they replace
     * the caller's value.
     */
    override fun load(
        url: String,
        accessToken: String?,
        method: HttpMethod,
        headers: Map<String, String>,
        requestBody: ByteArray?,
        dnsSetup: DnsSetup?,
        vpn: Boolean,
        trace: Boolean,
        followRedirects: Boolean,
        addAgent: Boolean,
        useCache: Boolean
    ): RemoteResponse = load(url, accessToken, method, headers + extraHeaders(addAgent, useCache),
        requestBody, dnsSetup, vpn, trace, if (followRedirects) MAX_REDIRECTS else 0)

    private fun extraHeaders(addAgent: Boolean, useCache: Boolean): Map<String, String> {
        val extra = HashMap<String, String>()
        // The user agent is added only when the http.agent system property is set.
        if (addAgent) System.getProperty("http.agent")?.let { extra["User-Agent"] = it }
        if (!useCache) extra["Cache-Control"] = "no-cache"
        return extra
    }

    private fun load(
        url: String,
        accessToken: String?,
        method: HttpMethod,
        headers: Map<String, String>,
        requestBody: ByteArray?,
        dnsSetup: DnsSetup?,
        vpn: Boolean,
        trace: Boolean,
        redirectsLeft: Int
    ): RemoteResponse {
        // Any exception in building, sending or reading is returned as status 400 "bad request"
        // with an empty body instead of being thrown. This includes a malformed url or redirect
        // target.
        return try {
            val httpRequest = createRequest(url, accessToken, method, headers, requestBody, dnsSetup)
            if (vpn && !requestTunneller.passThroughMimic(httpRequest)) {
            }
            val metric: HttpMetric? = if (trace) {
                // Sensitive url parts are stripped before they are recorded, and if no metric can
                // be created the request still goes out untraced.
                try {
                    Firebase.performance.newHttpMetric(
                        Utils.stripSensitiveInfo(httpRequest.url), httpRequest.method
                    )
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            metric?.start()
            val response = Elbero.loadUrlSync(httpRequest)
            metric?.setHttpResponseCode(response.statusCode.toInt())
            metric?.stop()
            val statusCode = response.statusCode.toInt()
            // A redirect is followed with a GET of its target, up to MAX_REDIRECTS times.
            val location = if (statusCode in 300..399 && redirectsLeft > 0) response.getHeaderValue("Location") else null
            if (!location.isNullOrBlank()) {
                val target = URI(url).resolve(location)
                val sameHost = target.host.equals(URI(url).host, ignoreCase = true)
                return load(target.toString(), if (sameHost) accessToken else null, HttpMethod.GET, headers,
                    null, dnsSetup, vpn, trace, redirectsLeft - 1)
            }
            val statusMessage = response.statusMessage
            // A null read becomes an empty array, so the response body is never null.
            val body = response.readAll() ?: byteArrayOf()

            RemoteResponse(statusCode, statusMessage, body)
        } catch (e: Exception) {
            RemoteResponse(400, "bad request", byteArrayOf())
        }
    }

    private companion object {
        /**
         * With 5, a sixth redirect answer in a row is returned as is.
         */
        const val MAX_REDIRECTS = 5
    }
}
