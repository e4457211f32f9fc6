/*
 * Reacts to each adblock-change signal by keeping the fragment's adblock agent in step with its
 * zone and deciding whether the page must reload. Without a zone, it restores the last active zone
 * from global properties and takes that zone's agent. With a zone, it acts only when the signal is
 * true. It swaps the agent if the profile differs, then reloads at once when resumed, or else
 * stores the reload decision in shouldReloadForSetupChange.
 */
package com.torbelix.android.fragments.main

import kotlinx.coroutines.flow.FlowCollector

class BrowserFragmentZoneAdBlockCollector(
    private val fragment: BrowserFragment
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        // True means the adblock setup changed; a null emission throws before any state is
        // touched.
        val changed = value!!
        val activeZone = fragment.zone
        if (activeZone == null) {
            BrowserFragmentZoneNullMessage(changed)
            try {
                // -1 is used when no last active zone is stored. A null result or a missing view
                // model throws here and is caught below, leaving the agent unchanged.
                val zoneId = fragment.globalPropsViewModel!!
                    .getLong("zone.last.active", -1L)!!
                val zone = fragment.zoneViewModel.getZone(zoneId)
                // If there is no zone for that id, return without setting an agent.
                val safeZone = zone ?: return
                // update and obtain agent for the new profile
                fragment.adBlockAgent = fragment.adBlockManager.forProfile(safeZone.adBlockProfile)
                BrowserFragmentAgentSetupMessage(safeZone, fragment)
            } catch (e: Exception) {
                BrowserFragmentZoneErrorMessage(e)
            }
        } else {
            val opt = activeZone.adBlockProfile
            if (changed) {
                // A null agent counts as a change whenever the zone's profile is non-null.
                var profileChanged = fragment.adBlockAgent?.profile != opt
                if (profileChanged)
                    fragment.adBlockAgent = fragment.adBlockManager.forProfile(opt)
                BrowserFragmentAgentStateMessage(fragment, opt, changed, profileChanged)

                // activeZone is never null here
                if (fragment.isResumed) {
                    fragment.reloadForSetupChange()
                } else try {
                    // No reload is flagged while web is null.
                    var shouldReload = fragment.web != null
                    if (shouldReload && !profileChanged) {
                        // only ask for whitelisting if profile was not changed
                        val whitelisted: Boolean = fragment.browserTabViewModel!!
                            .isWhitelistedSite(fragment.tab!!.id, fragment.tab!!.url)
                        // profileChanged is reused to hold the local whitelist result. A reload is
                        // needed only when the two lookups disagree: true vs false gives true, and
                        // true vs true gives false.
                        profileChanged = fragment.whitelistVM.isLocalWhitelisted(fragment.tab!!.url)
                        shouldReload = whitelisted != profileChanged
                    }
                    fragment.shouldReloadForSetupChange = shouldReload
                } catch (e: Exception) {
                    BrowserFragmentSetupErrorMessage(e)
                    // This is the fallback decision. A failed whitelist lookup leaves
                    // profileChanged false, so nothing is flagged.
                    fragment.shouldReloadForSetupChange =
                        fragment.web != null && profileChanged
                }
            }
        }
    }

}
