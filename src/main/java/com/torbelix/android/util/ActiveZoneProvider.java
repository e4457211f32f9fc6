package com.torbelix.android.util;

import com.torbelix.android.data.Zone;
import com.torbelix.android.services.vpncenter.Location;

/**
 * ActiveZoneProvider interface. Provides the active zone and the active location.
 */
public interface ActiveZoneProvider {
	/**
	 * obtain the current active zone
	 *
	 * @return Zone
	 */
	Zone getActiveZone();

	/**
	 * obtain the current active location
	 *
	 * @return Location
	 */
	Location getActiveLocation();
}
