package com.torbelix.android.request

import javax.inject.Singleton

@Singleton
interface RemoteRequestManager {
  /**
   * By default this is a traced POST with no token, no body, no custom DNS and no tunnelling.
   * A redirect answer is followed unless followRedirects is false; addAgent sends the device's
   * user agent; useCache false asks every cache on the way for a fresh answer.
   */
  fun load(
    url: String,
    accessToken: String? = null,
    method: HttpMethod = HttpMethod.POST,
    headers: Map<String, String> = mapOf(),
    requestBody: ByteArray? = null,
    dnsSetup: DnsSetup? = null,
    vpn: Boolean = false,
    trace: Boolean = true,
    followRedirects: Boolean = true,
    addAgent: Boolean = false,
    useCache: Boolean = true
  ): RemoteResponse
}
