/*
 * Turns gRPC center messages into local entities through shared mapper instances that the response
 * builder calls. A location message becomes a LocationEntity plus its mimics, with the location id
 * handed to each mimic as the first extra. DNS messages become DnsEntity rows, and certificate
 * authority text passes through unchanged.
 */
package com.torbelix.android.vpn.vpncenter

import com.torbelix.android.grpc.vpncenter.Dns
import com.torbelix.android.grpc.vpncenter.Location
import com.torbelix.android.grpc.vpncenter.Mimic
import com.torbelix.android.repo.data.ParcelableIPAddress
import com.torbelix.android.repo.entities.zone.DnsEntity
import com.torbelix.android.repo.entities.zone.LocationEntity
import com.torbelix.android.vpn.entities.FriskedMimic
import java.net.InetAddress
import java.net.UnknownHostException

object VpnCenterMap {
    val LOCATION: LocationMapper = LocationMapper()
    val MIMIC: MimicMapper = MimicMapper()
    val DNS: DnsMapper = DnsMapper()
    val CERTAUTHORITY: StringMapper = StringMapper()

    class LocationMapper : Mapper<Location, LocationAndMimics> {
        override fun mapResult(source: Location, vararg extras: Any?): LocationAndMimics {
            val location = LocationEntity(
                source.id,
                source.country, source.countryShort, source.city,
                source.countryFlag
            )
            return LocationAndMimics(
                location,
                MIMIC.mapResult(source.mimicsList, source.id).filterNotNull()
            )
        }
    }

    class MimicMapper : Mapper<Mimic, FriskedMimic?> {
        override fun mapResult(source: Mimic, vararg extras: Any?): FriskedMimic? {
            try {
                return FriskedMimic(
                    source.id,
                    source.ipVersion,
                    ParcelableIPAddress.fromBinary((InetAddress.getByName(source.ipAddress).address)),
                    source.port,
                    /* locationId */ extras[0] as Long,
                    source.fentatorPort, source.fentatorWeight
                )
            } catch (e: UnknownHostException) {
                // an unresolvable address yields no mimic
            }
            return null
        }

        fun mapResult(source: List<Mimic>, vararg extras: Any?): List<FriskedMimic?> {
            val list: MutableList<FriskedMimic?> = ArrayList()
            // Spreads the same extras to every element, so all mimics share one location id, and
            // null results stay in the list.
            source.forEach { mimic -> list.add(this.mapResult(mimic, *extras)) }
            return list
        }
    }

    class DnsMapper : Mapper<Dns, DnsEntity> {
        override fun mapResult(source: Dns, vararg extras: Any?): DnsEntity {
            return DnsEntity(
                source.id, source.name, source.tlsEnabled,
                source.iPv4List, source.iPv6List,
                source.tlsHostnameList
            )
        }
    }

    class StringMapper : Mapper<String, String> {
        override fun mapResult(source: String, vararg extras: Any?): String {
            return source
        }
    }
}
