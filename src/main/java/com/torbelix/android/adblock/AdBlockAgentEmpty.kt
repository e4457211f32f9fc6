package com.torbelix.android.adblock

/**
 * An agent that does no filtering; every test returns [AdBlockManager.ACTION_UNKNOWN].
 */
class AdBlockAgentEmpty(override val profile: AdBlockProfile) : AdBlockAgent {
    /**
     * 0L equals ACTION_UNKNOWN, so callers cannot tell this agent apart from a failed lookup.
     */
    override fun test(url: String, resType: String, origin: String): Long = 0L
}
