package com.torbelix.android.components.cm

import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository

/**
 * CM Web Shield Helper
 * Special Interception helper for Web Shield CMs
 */
interface CmWebShieldHelper {
    /**
     * Value stored in the global props that tells when the Web Shield was first turned on
     * @return a Long - Unix timestamp or 0
     */
    fun getWebShieldTurnedOnTime(): Long =
        retrieveGlobalPropsRepository().getLong(KEY_WS_TURNED_ON, 0)!!

    /**
     * Function that records the time the WS was first turned on
     */
    fun setWebShieldTurnedOn() {
        // Only the first turn-on is stored. Repeated calls leave the earliest timestamp in place.
        if (webShieldWasNeverTurnedOn()) {
            retrieveGlobalPropsRepository().set(
                KEY_WS_TURNED_ON,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Function that answers the question if the WS was never turned on
     * @return a boolean's value
     */
    fun webShieldWasNeverTurnedOn(): Boolean = getWebShieldTurnedOnTime() == 0L

    companion object {
        /**
         * A missing entry reads as 0, which webShieldWasNeverTurnedOn treats as never turned on.
         */
        const val KEY_WS_TURNED_ON = "CM.Trigger.WebShieldTurnedOn"

        const val AD_LIMIT = 50

        /**
         * Function that allows access to the [CmWebShieldHelper]
         * @return a {@link CmWebShieldHelper}
         */
        fun newInstance(): CmWebShieldHelper {
            // Each call returns a new stateless object. They all share the global props entry.
            return object : CmWebShieldHelper {}
        }
    }
}
