/*
 * Logs that the webview is getting ready, inserting not before attached when the flag is false.
 */
package com.torbelix.android.fragments.main

internal class WebviewReadyMessage(private val attached: Boolean) : () -> Any {
    override fun invoke(): Any {
        return "webview is getting ready, ${if (attached) "" else "not "}attached"
    }
}
