package com.torbelix.android.adblock

import com.torbelix.android.feature.BrowserFeature
import javax.inject.Singleton

/**
 * Provides the [AdBlockAgent] for each [AdBlockProfile].
 */
@Singleton
interface AdBlockManager : BrowserFeature {

    /**
     * Passing false always yields OFF, whatever defaultProfile is.
     */
    fun getDefault(adblockOn: Boolean): AdBlockProfile = when {
        adblockOn -> defaultProfile
        else -> AdBlockProfile.OFF
    }

    fun strict(): AdBlockAgent
    fun balanced(): AdBlockAgent
    fun essential(): AdBlockAgent
    fun off(): AdBlockAgent

    fun forProfile(profile: AdBlockProfile): AdBlockAgent

    /**
     * The current agent; it changes whenever an agent for a different profile is requested.
     */
    val agent : AdBlockAgent?

    companion object {
        // Codes returned by AdBlockAgent.test; testM's results are passed through unchanged.
        const val ACTION_UNKNOWN: Long = 0
        const val ACTION_ALLOW: Long = 1
        const val ACTION_BLOCK: Long = 2
        const val ACTION_REDIRECT: Long = 3
    }

    val defaultProfile : AdBlockProfile
}
