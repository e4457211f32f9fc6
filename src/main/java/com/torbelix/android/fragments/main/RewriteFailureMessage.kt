/*
 * Builds a log line about a rewrite engine exception during page start, with only the exception's
 * message; a null message prints as null.
 */
package com.torbelix.android.fragments.main

internal class RewriteFailureMessage(private val e: Exception) : () -> Any {

    override fun invoke(): Any {
        return "onPageStarted: ATNET -- Exception trying to run rewrite engine. ${e.message}"
    }
}
