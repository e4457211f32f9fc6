package com.torbelix.android.fragments.main

/**
 * TODO cleanup, no need to stop the load or deactivate the webview itself anymore
 */
internal object PauseBrowserNote : () -> Any {
    /**
     * Returns the same fixed note text every time it is invoked.
     */
    override fun invoke(): Any = "TODO cleanup, no need to stop the load or deactivate the webview itself anymore"
}
