/*
 * Reads each zone's profile and whitelist count as flows, global patterns by type, and
 * whitelisting of a host.
 */
package com.torbelix.android.adblock

import kotlinx.coroutines.flow.Flow

/** App adblock related repository. */
interface AdBlockRepository {
    fun loadAdBlockProfile(zoneId: Long): Flow<AdBlockProfile>
    fun loadLocalWhitelistCount(zoneId: Long): Flow<Int>
    fun loadGlobalWhitelistPattern(type: String): Flow<String?>
    fun isLocalWhitelisted(zoneId: Long, host: String?): Boolean
}
