/*
 * Supplies the fixed message text lazily, for when a clean WebView cannot start.
 */
package com.torbelix.android.fragments.main

private object CleanWebViewFailedMessage : Function0<Any?> {
    override fun invoke(): Any? {
        return "couldn't start clean webview, returning to home!"
    }
}
