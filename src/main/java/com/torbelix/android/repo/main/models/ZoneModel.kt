/*
 * ZoneModel is one row of the zones_view database view: an active zone joined with its active-tab
 * count, latest tab access time, location and search engine columns, on top of the base Zone
 * fields. The location and search engine are exposed as small objects built from, and written back
 * into, these flat fields. Instances travel between Android components as a Parcel whose field
 * order writeToParcel and the private parcel constructor must keep identical. blank() and the
 * Location constructor build unsaved zones (id 0) filled with CUSTOM preset values and the default
 * search engine.
 */
package com.torbelix.android.repo.main.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Ignore
import com.torbelix.android.repo.main.R
import com.torbelix.android.repo.main.SecurityPresetDefaults
import com.torbelix.android.repo.main.entities.IStatefulData
import com.torbelix.android.repo.main.models.ZoneSecurityPreset.CUSTOM
import com.torbelix.android.vpn.Location
import java.util.Locale
import java.util.Objects
import org.apache.commons.lang3.StringUtils

/**
 * Specific model for zones.
 *
 * Each zone has its own settings.
 */
@DatabaseView(viewName = "zones_view",
              value = "SELECT Z._id, Z.active, Z.location_id, Z.name, Z.vpn, Z.dntrack, Z.delete_tabs, " +
                      "Z.ads, Z.se_id, Z.dns_id, Z.preset_id, Z.cr_time, " +
                      "count(T._id) as tab_count, max(T.lastaccess) as lastaccess, " +
                      "L.active as location_active, L.country, L.country_short, L.city, L.flag, " +
                      "S.name as se_name, S.search_url as se_url, S.icon_url as se_icon_url, " +
                      "S.secure as se_secure " +
                      "FROM zones Z " +
                      "LEFT OUTER JOIN tabs T ON (T.zone_id = Z._id  AND T.active = 1) " +
                      "LEFT OUTER JOIN locations L ON (L._id = Z.location_id) " +
                      "LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id) " +
                      "WHERE Z.active = 1 GROUP BY Z._id")
/**
 * The view returns one row per active zone, and both joins on tabs count only active tabs, so a
 * zone with no active tabs still appears, with tab_count 0.
 */
class ZoneModel : Zone, IStatefulData, Parcelable {

    /** [IStatefulData.state] */
    @ColumnInfo(name = "active", defaultValue = "1")
    override var state: Byte = 1

    /** Time of the last interaction with this zone by the user. */
    @ColumnInfo(name = "lastaccess")
    var lastAccessTime: Long = 0
        /**
         * Only constructors assign it, so it keeps the value read from the view or the parcel.
         */
        private set

    /** Name of the search engine for this zone. */
    @ColumnInfo(name = "se_name")
    var searchName: String
        /**
         * There is no initializer, so each constructor must assign this, and the other two search
         * fields, before returning.
         */
        private set

    /** Url of the search engine for this zone. */
    @ColumnInfo(name = "se_url")
    var searchUrl: String
        private set

    /** Icon of the search engine for this zone. */
    @ColumnInfo(name = "se_icon_url")
    var searchIconUrl: String
        private set

    /** Whether the search engine is secure or not. */
    @ColumnInfo(name = "se_secure", defaultValue = "0")
    var isSearchSecure: Boolean = false
        /**
         * The false default matches the column default of 0.
         */
        private set


    constructor(id: Long, name: String, vpnOn: Boolean, doNotTrack: Boolean, deleteTabs: Boolean, adBlock: Int,
                searchEngineId: Long, dnsId: Long, presetId: Int, locationId: Long, country: String,
                countryShort: String, city: String, flag: String, tabCount: Int, lastAccessTime: Long,
                locationActive: Boolean, searchName: String, searchUrl: String, searchIconUrl: String,
                searchSecure: Boolean)
            : super(id, name, vpnOn, doNotTrack, deleteTabs, adBlock, searchEngineId, dnsId, presetId,
                    locationActive, locationId, country, countryShort, city, flag, tabCount) {
        this.lastAccessTime = lastAccessTime
        this.searchName = searchName
        this.searchUrl = searchUrl
        this.searchIconUrl = searchIconUrl
        this.isSearchSecure = searchSecure
    }


    /**
     * [Exposed accessors]
     */
    /**
     * Generates the display name using the preset display name or the specific user-
     * defined name for custom zones.
     */
    fun getDisplayName(context: Context, customModeAvailable: Boolean): String =
            if (preset === CUSTOM && StringUtils.isNotBlank(name)) name
            else context.getString(
                    if (customModeAvailable && !isRemote()) R.string.security_mode_custom_new
                        else preset.presetName)


    /**
     * Returns the associated location as a simplified object.
     */
    fun getLocation(): Location =
        Location(locationId, country, countryShort, city, flag,
                 if (isLocationActive) 1
                 else 0)

    /**
     * isActive is stored as a Boolean here, and getLocation turns it back into 1 or 0, so writing
     * a location and then reading it back keeps its active state.
     */
    fun setLocation(location: Location) {
        locationId = location.id
        country = location.country
        countryShort = location.countryShort
        city = location.city
        flag = location.flag
        isLocationActive = location.isActive
    }

    /**
     * Returns the associated search engine as a simplified object.
     * The getter ignores the stored name, URL, icon and secure flag when the id is 0 and
     * returns the default engine instead.
     */
    var searchEngine: SearchEngine
        get() = if (searchEngineId != 0L) SearchEngine(searchEngineId, searchName, searchUrl, searchIconUrl, isSearchSecure)
        else SecurityPresetDefaults.DEFAULT_SEARCHENGINE
        set(se) {
        // The id is stored even when it is 0. The getter then returns the default engine, and the
        // name, URL, icon and flag set here stay stored but hidden.
        searchEngineId = se.id
        searchName = se.name
        searchUrl = se.searchUrl
        searchIconUrl = se.iconUrl
        isSearchSecure = se.isSecure
    }


    /**
     * [Base]
     */
    override fun hashCode(): Int =
        Objects.hash(super.hashCode(), state, lastAccessTime, searchName, searchUrl, searchIconUrl, isSearchSecure)

    /**
     * The check on the exact class means an instance of a subclass never equals a ZoneModel. Zone
     * fields are compared by super.equals, and hashCode mixes in the same six extra fields, so the
     * two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false
        val that = other as ZoneModel
        return (state == that.state
                && lastAccessTime == that.lastAccessTime
                && isSearchSecure == that.isSearchSecure
                && searchName == that.searchName
                && searchUrl == that.searchUrl
                && searchIconUrl == that.searchIconUrl)
    }

    /**
     * Locale.US keeps the %d numbers in ASCII digits on any device; for example, an id of 5 named
     * Home in Paris gives "[ZoneModel 5 (Home) loc 3:Paris, active, local, vpn on]".
     */
    override fun toString(): String =
        String.format(Locale.US, "[%s %d (%s) loc %d:%s, %s, %s, vpn %s]",
                "ZoneModel", id, name, locationId, city, if (isLocationActive) "active" else "down",
                if (isRemote()) "remote" else "local", if (isVpnOn) "on" else "off")


    /**
     * [Creator]
     */
    companion object {
        // @JvmField exposes CREATOR as a static field, which Android looks up by this exact name
        // when it unparcels the class.
        @JvmField
        val CREATOR: Parcelable.Creator<ZoneModel> = object: Parcelable.Creator<ZoneModel> {
            // a parcel that cannot be read yields null
            override fun createFromParcel(source: Parcel): ZoneModel? =
                try {
                    // A null string read from the parcel makes a !! in the private constructor
                    // throw, and that lands in the catch below.
                    ZoneModel(source)
                } catch (e: Exception) {
                    // Any exception while reading gives null instead of a crash, so callers of
                    // createFromParcel must handle a missing zone.
                    null
                }

            override fun newArray(size: Int) = arrayOfNulls<ZoneModel>(size)
        }

        /** Blank zone model with defaults. */
        @JvmStatic
        fun blank(): ZoneModel =
            ZoneModel(Location(0L, "", "", "", "", 1)).apply {
                // The Location constructor passes false for the VPN, and this line turns it on
                // because CUSTOM.vpnOn is true. The next four lines repeat the CUSTOM values that
                // constructor already set.
                this.isVpnOn = CUSTOM.vpnOn
                this.adBlock = CUSTOM.adBlock
                this.isDoNotTrack = CUSTOM.doNotTrack
                this.isDeleteTabs = CUSTOM.deleteTabs
                this.dnsId = CUSTOM.dnsId
            }
    }


    /**
     * [Ignored constructors]
     */
    @Ignore
    constructor(zone: ZoneModel): this(zone.id, zone.name, zone.isVpnOn, zone.isDoNotTrack, zone.isDeleteTabs,
                                       zone.adBlock, zone.searchEngineId, zone.dnsId, zone.presetId, zone.locationId,
                                       zone.country, zone.countryShort, zone.city, zone.flag, zone.tabCount,
                                       zone.lastAccessTime, zone.isLocationActive,
                                       zone.searchName, zone.searchUrl, zone.searchIconUrl, zone.isSearchSecure)

    /**
     * The zone is marked location-active whatever location.isActive says. It starts with id 0, an
     * empty name, the VPN off, no tabs and CUSTOM's preset id of 3.
     */
    @Ignore
    constructor(location: Location): super(0L, "", false,
                                          CUSTOM.doNotTrack, CUSTOM.deleteTabs, CUSTOM.adBlock,
                                          CUSTOM.seId, CUSTOM.dnsId, CUSTOM.id,
                                          true, location.id, location.country, location.countryShort,
                                          location.city, location.flag, 0) {
        // searchEngineId comes from CUSTOM.seId (1), not from this default engine. Because that id
        // is not 0, the searchEngine getter returns id 1 with the default engine's name, URL, icon
        // and flag.
        val defaultSE = SecurityPresetDefaults.DEFAULT_SEARCHENGINE
        this.lastAccessTime = 0
        this.searchName = defaultSE.name
        this.searchUrl = defaultSE.searchUrl
        this.searchIconUrl = defaultSE.iconUrl
        this.isSearchSecure = defaultSE.isSecure
    }


    /**
     * [Parcelable constructor & methods]
     */
    private constructor(parcel: Parcel) : super(parcel.readLong(), parcel.readString()!!,
            parcel.readByte() != 0.toByte(), parcel.readByte() != 0.toByte(), parcel.readByte() != 0.toByte(),
            parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readInt(),
            parcel.readByte() != 0.toByte(), parcel.readLong(), parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readInt()) {
        // The super arguments are evaluated left to right, so the reads above follow
        // writeToParcel's first sixteen writes, and these six lines continue in the same order.
        state = parcel.readByte()
        lastAccessTime = parcel.readLong()
        searchName = parcel.readString()!!
        searchUrl = parcel.readString()!!
        searchIconUrl = parcel.readString()!!
        // Booleans come back as true for any byte that is not 0, which matches the 1/0 written
        // below.
        isSearchSecure = parcel.readByte() != 0.toByte()
    }

    /**
     * 0 tells Android the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Each write here must stay in the same position as its read in the private constructor.
     * Adding, removing or moving a field on only one side shifts every later read, and
     * createFromParcel would then return a wrong zone or null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeByte(if (isVpnOn) 1 else 0)
        dest.writeByte(if (isDoNotTrack) 1 else 0)
        dest.writeByte(if (isDeleteTabs) 1 else 0)
        dest.writeInt(adBlock)
        dest.writeLong(searchEngineId)
        dest.writeLong(dnsId)
        dest.writeInt(presetId)
        dest.writeByte(if (isLocationActive) 1 else 0)
        dest.writeLong(locationId)
        dest.writeString(country)
        dest.writeString(countryShort)
        dest.writeString(city)
        dest.writeString(flag)
        dest.writeInt(tabCount)
        // The state byte is written as it is, with no boolean conversion, so any byte value
        // survives the round trip.
        dest.writeByte(state)
        dest.writeLong(lastAccessTime)
        dest.writeString(searchName)
        dest.writeString(searchUrl)
        dest.writeString(searchIconUrl)
        dest.writeByte(if (isSearchSecure) 1 else 0)
    }
}
