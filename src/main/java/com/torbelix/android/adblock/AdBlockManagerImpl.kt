/*
 * Holds one AdBlockAgentImpl at a time and replaces it when a different profile is requested. The
 * four profile getters and forProfile all go through agentFor. Creating the manager also turns off
 * logging in the ublock and graph libraries.
 */
package com.torbelix.android.adblock

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import graph.Graph
import ublock.Ublock

class AdBlockManagerImpl(@DefaultAdBlockProfile override val defaultProfile: AdBlockProfile,
                         @ApplicationContext private val context: Context) : AdBlockManager {
    override var agent = AdBlockAgentImpl(defaultProfile, context)

    private fun agentFor(profile: AdBlockProfile, context: Context): AdBlockAgent {
        // Only a profile change builds a new agent. Asking again for the current profile reuses it
        // and keeps its already loaded filter list.
        if (agent.profile != profile) agent = AdBlockAgentImpl(profile, context)
        return agent
    }

    override fun strict(): AdBlockAgent = agentFor(AdBlockProfile.STRICT, context)
    override fun balanced(): AdBlockAgent = agentFor(AdBlockProfile.BALANCED, context)
    override fun essential(): AdBlockAgent = agentFor(AdBlockProfile.ESSENTIAL, context)
    override fun off(): AdBlockAgent = agentFor(AdBlockProfile.OFF, context)

    /**
     * Any exception from agentFor falls back to balanced(). The filter list itself only loads on
     * the agent's first test.
     */
    override fun forProfile(profile: AdBlockProfile): AdBlockAgent = try {
        agentFor(profile, context)
    } catch (e: Exception) {
        // could not load the agent for this profile, fall back to BALANCED
        balanced()
    }

    override val available: Boolean = true
    override val paidFeature: Boolean = false

    init {
        Ublock.setLoggingEnabled(false)
        Graph.setLoggingEnabled(false)
    }
}
