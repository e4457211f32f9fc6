/*
 * Builds a log message naming the setup already shown, the content fragment's tag and its resumed
 * state; contentFragment must be non-null.
 */
package com.torbelix.android.fragments.main

internal class AlreadyShowingLog(
    private val setup: MainFragment.MainSetup,
    private val fragment: MainFragment
) : () -> String {
    override fun invoke(): String {
        val resumed = if (fragment.contentFragment!!.isResumed) ""
        else "not "
        return "already showing $setup in ${fragment.contentFragment!!.tag} (${resumed}resumed)"
    }
}
