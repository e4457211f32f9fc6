/*
 * Mimic row built from center data, adding fentatorPort and fentatorWeight, which Room ignores and
 * so does not store.
 */
package com.torbelix.android.vpn.entities

import androidx.room.Ignore
import com.torbelix.android.repo.data.ParcelableIPAddress

class FriskedMimic(
    id: Long, ipVersion: Int, ipAddress: ParcelableIPAddress, port: Int, locationId: Long,
    @field:Ignore val fentatorPort: Int, @field:Ignore val fentatorWeight: Double
) : MimicEntity(id, locationId, ipVersion, port, ipAddress) {
    override fun toString(): String = "Frisked ${super.toString()}"

}
