/*
 * Room entity for the "zones" table, where each zone points to a location, a search engine and a
 * DNS entry and holds its privacy settings and preset id. Settings not given default to
 * ZoneDefaults and ZoneSecurityPresetId.CUSTOM. The same defaults also appear as SQL column
 * defaults, so rows inserted without these columns match rows built in Kotlin. Tabs reference
 * zones by id with a cascade, so deleting a zone also removes its tabs.
 */
package com.torbelix.android.repo.entities.zone

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.torbelix.android.repo.entities.zone.ZoneDefaults.DEFAULT_ADBLOCK_PROFILE
import com.torbelix.android.repo.entities.zone.ZoneDefaults.DEFAULT_DELETETABS_ON
import com.torbelix.android.repo.entities.zone.ZoneDefaults.DEFAULT_DNS_ID
import com.torbelix.android.repo.entities.zone.ZoneDefaults.DEFAULT_NOTRACK_ON
import com.torbelix.android.repo.entities.zone.ZoneDefaults.DEFAULT_SEARCHENGINE_ID
import com.torbelix.android.repo.entities.zone.ZoneDefaults.DEFAULT_VPN_ON
import com.torbelix.android.repo.main.entities.ATentaData
import java.util.Date
import java.util.Locale

/**
 * Each foreign key cascades, so deleting a location, search engine or DNS row deletes every zone
 * that uses it, and through TabEntity's cascade also those zones' tabs; each key column gets its
 * own index.
 */
@Entity(tableName = "zones",
        indices = [Index(value = ["location_id"]),
            Index(value = ["se_id"]), Index(value = ["dns_id"])],
        inheritSuperIndices = true,
        foreignKeys = [
            ForeignKey(entity = LocationEntity::class,
                    parentColumns = ["_id"],
                    childColumns = ["location_id"],
                    onDelete = ForeignKey.CASCADE),
            ForeignKey(entity = SearchEngineEntity::class,
                    parentColumns = ["_id"],
                    childColumns = ["se_id"],
                    onDelete = ForeignKey.CASCADE),
            ForeignKey(entity = DnsEntity::class,
                    parentColumns = ["_id"],
                    childColumns = ["dns_id"],
                    onDelete = ForeignKey.CASCADE)
        ])
class ZoneEntity(
        id: Long,
        state: Byte,
        creationTime: Date,

        @ColumnInfo(name = "location_id") var locationId: Long,
        var name: String,

        @ColumnInfo(name = "vpn", defaultValue = "false") var isVpnOn: Boolean = DEFAULT_VPN_ON,
        @ColumnInfo(name = "dntrack", defaultValue = "true") var isDoNotTrack: Boolean = DEFAULT_NOTRACK_ON,
        @ColumnInfo(name = "delete_tabs", defaultValue = "false") var isDeleteTabs: Boolean = DEFAULT_DELETETABS_ON,
        @ColumnInfo(name = "ads", defaultValue = "2") var adBlock: Int = DEFAULT_ADBLOCK_PROFILE,
        @ColumnInfo(name = "se_id", defaultValue = "1") var searchEngineId: Long = DEFAULT_SEARCHENGINE_ID,
        @ColumnInfo(name = "dns_id", defaultValue = "6") var dnsId: Long = DEFAULT_DNS_ID,
        @ColumnInfo(name = "preset_id", defaultValue = "3") var presetId: Int = ZoneSecurityPresetId.CUSTOM
) : ATentaData(id, state, creationTime) {

    // New unsaved zone with id 0, state 1 and the current time, with every setting taken from the
    // defaults.
    @Ignore constructor(locationId: Long, name: String) : this(
            0, 1, Date(), locationId, name,
            DEFAULT_VPN_ON, DEFAULT_NOTRACK_ON, DEFAULT_DELETETABS_ON, DEFAULT_ADBLOCK_PROFILE,
            DEFAULT_SEARCHENGINE_ID, DEFAULT_DNS_ID, ZoneSecurityPresetId.CUSTOM)

    // New unsaved zone with id 0, state 1 and the current time, with every setting given by the
    // caller; @Ignore makes Room use only the primary constructor.
    @Ignore constructor(
            locationId: Long,
            name: String,
            vpnOn: Boolean,
            doNotTrack: Boolean,
            deleteTabs: Boolean,
            adBlock: Int,
            searchEngineId: Long,
            dnsId: Long,
            presetId: Int
    ) : this(0, 1, Date(), locationId, name, vpnOn, doNotTrack,
            deleteTabs, adBlock, searchEngineId, dnsId, presetId)

    // Locale.US keeps the digits ASCII whatever the device locale, so id 5, name "Work" and
    // location 2 give "[ZoneEntity 5 (Work) loc 2]"; simpleName comes from the runtime class.
    override fun toString(): String = String.format(Locale.US, "[%s %d (%s) loc %d]",
            this::class.java.simpleName, id, name, locationId)

}
