/*
 * Supplies, as a no-argument function, the fixed text saying XWalk wasn't ready for user-agent
 * setup.
 */
package com.torbelix.android.fragments.main

internal object SetupWebViewUserAgentMessage : () -> Any {
    override fun invoke(): Any = "setupWebViewUserAgent - XWalk is not ready"
}
