/*
 * Pairs one location with the mimics mapped from it by LocationMapper.
 */
package com.torbelix.android.vpn.vpncenter

import com.torbelix.android.repo.entities.zone.LocationEntity
import com.torbelix.android.vpn.entities.FriskedMimic

data class LocationAndMimics(val location: LocationEntity, val mimics: List<FriskedMimic>)
