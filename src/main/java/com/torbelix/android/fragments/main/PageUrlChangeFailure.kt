/*
 * Carries a URL-change exception and returns that exception object itself when invoked.
 */
package com.torbelix.android.fragments.main

internal class PageUrlChangeFailure(private val exception: Exception) : () -> Any {

    override fun invoke(): Any {
        return exception
    }
}
