/*
 * Returns text saying whether the web is loading; for example, false gives "web is not loading".
 */
package com.torbelix.android.fragments.main

internal class ResumeXWalkReadyLoadingMessage(private val loading: Boolean) : () -> Any {
    override fun invoke(): Any = "web is ${if (loading) "" else "not "}loading"
}
