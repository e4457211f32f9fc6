package com.torbelix.android.components.cm

import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository

/**
 * CM Vpn Helper
 * Special Interception helper for Vpn CMs
 */
interface CmVpnHelper {
    /**
     * Value stored in the global props that tells when the Vpn was first turned on
     * @return a Long - Unix timestamp or 0
     */
    fun getVpnTurnedOnTime(): Long = retrieveGlobalPropsRepository().getLong(KEY_VPN_TURNED_ON, 0)!!

    /**
     * Function that records the time the Vpn was first turned on
     */
    fun setVpnTurnedOn() {
        // Only the first turn-on is recorded. Later calls keep the original timestamp.
        if (vpnWasNeverTurnedOn()) {
            retrieveGlobalPropsRepository().set(
                KEY_VPN_TURNED_ON,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Function that answers the question if the Vpn connection was never turned on
     * @return a boolean's value
     */
    fun vpnWasNeverTurnedOn(): Boolean = getVpnTurnedOnTime() == 0L

    companion object {
        /**
         * A missing entry reads as 0, which is taken to mean the VPN was never turned on.
         */
        const val KEY_VPN_TURNED_ON = "CM.Trigger.VpnTurnedOn"

        /**
         * Function that allows access to the [CmVpnHelper]
         * @return a {@link CmVpnHelper}
         */
        fun newInstance(): CmVpnHelper {
            // Instances hold no state. All of them read and write the same global props entry.
            return object : CmVpnHelper {}
        }
    }
}
