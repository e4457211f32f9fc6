package com.torbelix.android.updater

import android.net.Uri
import com.torbelix.android.request.HttpMethod
import com.torbelix.android.request.RemoteRequestManager
import java.net.URI
import java.nio.charset.StandardCharsets
import javax.inject.Inject

// This client could be the same as AssetRestClient
class AssetVersionRestClient @Inject constructor(private val requestManager : RemoteRequestManager){

    /**
     * The body is decoded as UTF-8. Unless it contains the literal text "[^0-9]+", the whole body
     * comes back with trailing whitespace trimmed, e.g. "1.2.3\n" gives "1.2.3". A non-success
     * status (a failed request comes back as 400) throws AssetUpdateFailedException.
     */
    internal fun getLatestVersion() : String {
        val uri = Uri.parse(URL_GET_LATEST_VERSION).buildUpon()
        val uriInUtf8 = URI(uri.toString())
            .let { URI(it.scheme, it.authority, it.path, it.query, null) }.toString()
        LOGD { "fetch latest version" }
        val response = requestManager.load(uriInUtf8, method = HttpMethod.GET, followRedirects = false)
        LOGD { "fetch latest version response ${response.statusMessage}" }
        if (response.statusCode !in 200..299) throw AssetUpdateFailedException("fetch latest version failed with ${response.statusCode} [${response.statusMessage}]")
        // splits on the literal delimiter text, not on a regex
        return (String(response.body, StandardCharsets.UTF_8)).split("[^0-9]+")[0].trimEnd()
    }

    companion object {
        private const val URL_GET_LATEST_VERSION = "https://block-assets.example/version.txt"
    }
}
