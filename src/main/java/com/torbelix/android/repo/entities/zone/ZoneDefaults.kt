/*
 * Default settings for new zones, used by ZoneEntity's Kotlin defaults and constructors.
 */
package com.torbelix.android.repo.entities.zone

object ZoneDefaults {

    // zones
    const val APP_NAME = "Example Browser"
    /**
     * These values repeat the column defaultValue strings in ZoneEntity, so changing one needs the
     * other changed too.
     */
    const val DEFAULT_VPN_ON = false
    const val DEFAULT_NOTRACK_ON = true
    const val DEFAULT_DELETETABS_ON = false
    const val DEFAULT_ADBLOCK_PROFILE = 2
    const val DEFAULT_SEARCHENGINE_ID = 1L
    const val DEFAULT_DNS_ID = 6L

}
