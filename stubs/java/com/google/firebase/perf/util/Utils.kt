// Stand-in for firebase-perf's Utils (com.google.firebase.perf.util), which no registry serves: the URL clean-up
// the callers run before naming an HTTP metric.
package com.google.firebase.perf.util

import java.net.URI

object Utils {

    /**
     * Drops what may name the person from a URL: the user info, the query and the fragment. A URL that does not
     * parse is returned as it is.
     */
    @JvmStatic
    fun stripSensitiveInfo(url: String): String {
        return try {
            val uri = URI(url)
            URI(uri.scheme, null, uri.host, uri.port, uri.path, null, null).toString()
        } catch (e: Exception) {
            url
        }
    }
}
