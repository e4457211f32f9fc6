package com.torbelix.android.updater

import android.net.Uri
import com.torbelix.android.request.HttpMethod
import com.torbelix.android.request.RemoteRequestManager
import java.net.URI
import javax.inject.Inject

class AssetRestClient @Inject constructor(private val requestManager : RemoteRequestManager){

    /**
     * Fetches URL_GET_BINARIES/version/binary without following redirects, and returns the
     * response body, or null when the answer is not a success (a failed request comes back as 400).
     */
    fun getBinaryAsset(binary : String, version : String) : ByteArray? {
        val uri = Uri.parse(URL_GET_BINARIES).buildUpon()
        uri.appendPath(version)
        uri.appendPath(binary)
        // The multi-argument URI constructor quotes characters that are illegal in each component,
        // and the null fragment drops any fragment.
        val uriInUtf8 = URI(uri.toString())
            .let { URI(it.scheme, it.authority, it.path, it.query, null) }.toString()
        val response = requestManager.load(uriInUtf8, method = HttpMethod.GET, followRedirects = false)
        LOGD { "fetched bin $binary version $version response ${response.statusMessage}" }
        return if (response.statusCode in 200..299) response.body else null
    }

    companion object {
        private const val URL_GET_BINARIES = "https://mobile-extensions.example"
    }
}
