package app.browser.listeners

import com.torbelix.android.logic.browser.TentaWebView

// Stores the given value on the web view when run.
class WebViewFieldSetter(
    val outer: TentaWebView,
    val arg: Int
) : Runnable {
    /**
     * arg is fixed at construction; the field changes only when this runs.
     */
    override fun run() {
        outer.lastPointerCount = arg
    }
}
