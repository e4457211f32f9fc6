/*
 * Holds the minimal zone state, made up of id, VPN switch and location, that decides whether a
 * zone is local or remote, with value equality over all five fields.
 */
package com.torbelix.android.repo.main.models

import androidx.room.ColumnInfo
import com.torbelix.android.repo.data.IModel
import com.torbelix.android.vpn.Location
import java.util.Objects

open class ZoneLite(
    id: Long,
    vpnOn: Boolean,
    @ColumnInfo(name = "location_id") var locationId: Long,
    locationActive: Boolean,
    @ColumnInfo(name = "flag") var flag: String
) : IModel {

    @ColumnInfo(name = "_id") override var id: Long = id

    @ColumnInfo(name = "vpn", defaultValue = "1") var isVpnOn: Boolean = vpnOn

    @ColumnInfo(name = "location_active") var isLocationActive: Boolean = locationActive

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check keeps equality symmetric with
        // subclasses such as Zone that add fields.
        if (other == null || javaClass != other.javaClass) return false
        other as ZoneLite
        return (id == other.id) &&
                (isVpnOn == other.isVpnOn) &&
                (locationId == other.locationId) &&
                (isLocationActive == other.isLocationActive) &&
                (flag == other.flag)
    }

    override fun hashCode(): Int {
        return Objects.hash(id, isVpnOn, locationId, isLocationActive, flag)
    }

    /**
     * Remote needs a saved zone (id above zero) and a location id below
     * Location.DEFAULT_LOCATION_ID; a zone with id 0 is local whatever its location.
     */
    open fun isRemote() =
        id > 0 && locationId < Location.DEFAULT_LOCATION_ID

    /**
     * Subclasses that override isRemote change the remote or local word printed here too.
     */
    override fun toString(): String {
        val kls = javaClass.simpleName
        val zid = id
        val remote = if (isRemote()) "remote" else "local"
        val locId = locationId
        val vpn = if (isVpnOn) "on" else "off"
        return buildString {
            append("[").append(kls)
            append(" ").append(zid)
                .append(", ").append(remote).append(" loc ").append(locId).append(", vpn ").append(vpn).append("]")
        }
    }


}
