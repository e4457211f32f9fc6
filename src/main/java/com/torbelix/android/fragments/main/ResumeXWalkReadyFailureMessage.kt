/*
 * Supplies, as a no-argument function, the fixed text for a failed clean webview start.
 */
package com.torbelix.android.fragments.main

internal object ResumeXWalkReadyFailureMessage : () -> Any {
    override fun invoke(): Any = "couldn't start clean webview, returning to home!"
}
