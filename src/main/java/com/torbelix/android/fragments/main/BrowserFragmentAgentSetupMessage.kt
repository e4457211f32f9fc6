/*
 * Lazily builds the log text saying the adblock agent was set up for a zone; the fragment's agent
 * is read only when the message is invoked.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.Zone

internal class BrowserFragmentAgentSetupMessage(
    private val zone: Zone,
    private val fragment: BrowserFragment
) : () -> Any? {

    override fun invoke() = "adblock agent is set up for $zone: ${fragment.adBlockAgent}"

}
