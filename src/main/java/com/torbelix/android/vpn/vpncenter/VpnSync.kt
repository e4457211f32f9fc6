package com.torbelix.android.vpn.vpncenter

import javax.inject.Singleton

/**
 * Offers access to the loading and persisting of vpn-center responses data
 * as well as further fentator pings , from a single instance.
 */
@Singleton
interface VpnSync {

	/**
	 * Retrieves data from vpn-center,
	 * persists it and reloads fentator status.
	 * Returns success.
	 */
	fun reload(api: Int): Boolean
}
