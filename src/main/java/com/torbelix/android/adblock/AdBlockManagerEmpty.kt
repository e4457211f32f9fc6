/*
 * A manager that never blocks. It builds one AdBlockAgentEmpty for the default profile and returns
 * that same agent for every profile request, so each test returns 0.
 */
package com.torbelix.android.adblock

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Manager that does no adblocking; every agent is an [AdBlockAgentEmpty] for the default profile.
 */
open class AdBlockManagerEmpty(
        @DefaultAdBlockProfile override val defaultProfile: AdBlockProfile,
        @ApplicationContext context: Context
) : AdBlockManager {
    override fun strict(): AdBlockAgent = agent
    override fun balanced(): AdBlockAgent = agent
    override fun essential(): AdBlockAgent = agent
    override fun off(): AdBlockAgent = agent

    override fun forProfile(profile: AdBlockProfile): AdBlockAgent = agent
    /**
     * Set during construction, so every getter above returns this one instance whatever profile is
     * requested.
     */
    override val agent: AdBlockAgent = AdBlockAgentEmpty(defaultProfile)
    /**
     * False reports to BrowserFeature users that adblocking is not offered.
     */
    override val available: Boolean = false
    override val paidFeature: Boolean = false
}
