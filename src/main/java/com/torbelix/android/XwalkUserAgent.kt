/*
 * Registers a header set with the User-Agent from TentaResourceClient.getUserAgent(true) as
 * Elbero's default headers.
 */
package com.torbelix.android

import com.torbelix.android.logic.browser.TentaResourceClient
import elbero.Elbero
import elbero.HttpHeader

internal fun setXwalkUserAgent() {
    Elbero.setDefaultHeaders(HttpHeader().apply {
        set("User-Agent", TentaResourceClient.getUserAgent(true))
    })
}
