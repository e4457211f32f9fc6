/*
 * Extends ZoneLite with a zone's name, privacy switches, search engine, DNS, security preset,
 * location names and tab count, each mapped to a Room column. Some stored integers are exposed
 * through derived views: adBlock as an AdBlockProfile and presetId as a ZoneSecurityPreset.
 * Equality and hashing cover the ZoneLite fields plus all stored fields declared here.
 */
package com.torbelix.android.repo.main.models

import androidx.room.ColumnInfo
import com.torbelix.android.adblock.AdBlockProfile
import org.apache.commons.lang3.StringUtils
import java.util.Objects

open class Zone(
    id: Long, name: String,
    vpnOn: Boolean,
    doNotTrack: Boolean,
    deleteTabs: Boolean,
    @ColumnInfo(name = "ads", defaultValue = "2") @JvmField var adBlock: Int,
    @ColumnInfo(name = "se_id", defaultValue = "1") @JvmField var searchEngineId: Long,
    @ColumnInfo(name = "dns_id") @JvmField var dnsId: Long,
    @ColumnInfo(name = "preset_id", defaultValue = "3" ) var presetId: Int,
    locationActive: Boolean,
    locationId: Long, country: String, countryShort: String,
    city: String, flag: String,
    @ColumnInfo(name = "tab_count") var tabCount: Int
) : ZoneLite(id, vpnOn, locationId, locationActive, flag) {

    var name: String = name

    @ColumnInfo(name = "dntrack", defaultValue = "true") var isDoNotTrack: Boolean = doNotTrack
    @ColumnInfo(name = "delete_tabs", defaultValue = "false") var isDeleteTabs: Boolean = deleteTabs

    /**
     * Reads and writes go through the enum ordinal, so reordering or inserting AdBlockProfile
     * constants changes what existing stored adBlock values mean.
     */
    var adBlockProfile: AdBlockProfile
        get() = AdBlockProfile.forOrdinal(adBlock)
        set(value) {
            adBlock = value.ordinal
        }

    @ColumnInfo(name = "country") var country: String = country
    @ColumnInfo(name = "country_short") var countryShort: String = countryShort
    @ColumnInfo(name = "city") var city: String = city

    val preset: ZoneSecurityPreset
        get() = ZoneSecurityPreset.byId(presetId)

    /**
     * A zone counts as remote only when ZoneLite's id and location test passes and a city is set;
     * a blank or whitespace-only city keeps it local.
     */
    override fun isRemote() =
        super.isRemote() && StringUtils.isNotBlank(city)

    /**
     * Any positive adBlock value counts as on, so 2, the column default, reports true and 0
     * reports false.
     */
    val isAdBlock: Boolean
        get() = adBlock > 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring an exact class match means a Zone never equals a ZoneLite or another subclass
        // instance, even when the base fields are identical.
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false
        other as Zone
        return (isDoNotTrack == other.isDoNotTrack) &&
                (isDeleteTabs == other.isDeleteTabs) &&
                (adBlock == other.adBlock) &&
                (searchEngineId == other.searchEngineId) &&
                (dnsId == other.dnsId) &&
                (presetId == other.presetId) &&
                (tabCount == other.tabCount) &&
                (name == other.name) &&
                (country == other.country) &&
                (countryShort == other.countryShort) &&
                (city == other.city)
    }

    /**
     * Hashes the same fields that equals compares, which keeps the equals and hashCode contract.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            super.hashCode(),
            name, isDoNotTrack, isDeleteTabs,
            adBlock, searchEngineId, dnsId, presetId,
            country, countryShort, city, tabCount
        )
    }

    override fun toString(): String {
        val kls = javaClass.simpleName
        val preset = preset
        val zid = id
        val locId = locationId
        val remote = if (isRemote()) "remote" else "local"
        val vpn = if (isVpnOn) "on" else "off"
        return buildString {
            append("[").append(kls)
            append(" ").append(preset).append(" ").append(zid).append(" (").append(name)
                .append(") loc ").append(locId).append(":").append(city)
                .append(", ").append(remote).append(", vpn ").append(vpn).append("]")
        }
    }

}
