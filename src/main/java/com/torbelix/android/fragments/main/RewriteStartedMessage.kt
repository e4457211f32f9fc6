/*
 * Singleton supplier of a fixed log line marking the rewrite step at page start.
 */
package com.torbelix.android.fragments.main

internal object RewriteStartedMessage : () -> Any {

    override fun invoke(): Any {
        return "onPageStarted: ATNET -- rewrite in onpagestarted"
    }
}
