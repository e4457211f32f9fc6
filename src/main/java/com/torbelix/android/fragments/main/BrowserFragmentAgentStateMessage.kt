/*
 * Lazily builds a log line about the fragment's current adblock agent and profile, with the
 * resumed state and both change flags.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.adblock.AdBlockProfile

internal class BrowserFragmentAgentStateMessage(
    private val fragment: BrowserFragment,
    private val profile: AdBlockProfile?,
    private val changed: Boolean,
    private val profileChanged: Boolean
) : () -> Any? {

    override fun invoke(): Any {
        // This is read at invoke time, so the text shows the resumed state when the message is
        // rendered, not when it was created.
        val resumed = fragment.isResumed
        return "adblock agent is ${fragment.adBlockAgent} for $profile " +
                "(resumed: $resumed, changed: $changed, profile changed: $profileChanged)"
    }

}
