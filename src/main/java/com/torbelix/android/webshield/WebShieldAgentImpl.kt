/*
 * Wraps a selvovel PhishClient that answers phishing lookups: openAgent copies the bundled
 * selvovel.pmf asset into the cache directory and builds the client from that file and a decoded
 * public key, closeAgent releases it, and isPhishing queries it. The nullable client field is the
 * shared state, so lookups made before a successful open or after a close return false.
 */
package com.torbelix.android.webshield

import android.content.Context
import android.util.Base64
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import selvovel.PhishClient
import selvovel.Selvovel

internal class WebShieldAgentImpl(@ApplicationContext private val context: Context):
    WebShieldAgent {

    private var client: PhishClient? = null

    internal fun openAgent() {
        // Opening while a client exists does nothing, so the asset is not copied again.
        if (client != null) return
        val blob = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEBcA2q02OeVQpQ+Ng+1W2Tu4WGhtDq6ghFnsjG2v8rNtJ2sxTqkF4U6cZ3ZFdZ2vlusZIzaH/Ti1DQ9rX6t0LCQ=="
        val publicKey = Base64.decode(blob, Base64.DEFAULT)
        try {
            // The client is built from a file path, so the asset stream is first written out as a
            // real file.
            val file = File(context.cacheDir, "selvovel.pmf")
            context.assets.open("selvovel.pmf").use { stream ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(1024)
                    var bytesRead = stream.read(buffer)
                    while (bytesRead != -1) {
                        output.write(buffer, 0, bytesRead)
                        bytesRead = stream.read(buffer)
                    }
                    output.flush()
                }
            }
            client = Selvovel.newClient(null, null, publicKey, file.absolutePath)
        }catch (e: Exception){
            // Any failure while copying or creating the client leaves the agent closed.
            client = null
        }
    }

    internal fun closeAgent() {
        try {
            client?.close()
            client = null
        }catch (e: Exception){
            // the client is kept when closing fails
        }
    }

    /**
     * Null or blank URLs are never looked up and count as not phishing; lookup errors also yield
     * false.
     */
    override fun isPhishing(url: String?) = if (!url.isNullOrBlank()) {
        try {
            client?.contains(url) ?: false
        }catch (e: Exception){
            false
        }
    } else false
}
