package com.torbelix.android.vpn

import androidx.room.ColumnInfo

import com.torbelix.android.repo.data.IModel
import com.torbelix.android.repo.main.entities.IStatefulData

/**
 * VpnCenter Locations class.
 *
 * @property id Unique identifier
 * @property country Full country name
 * @property countryShort Country code
 * @property city City
 * @property flag Flag
 * @property state Active state, 1 when active
 */
class Location(
    @ColumnInfo(name = "_id")   override var id: Long,
    @ColumnInfo(name = "country")  var country: String,
    @ColumnInfo(name = "country_short")  var countryShort: String,
    @ColumnInfo(name = "city")   var city: String,
    @ColumnInfo(name = "flag")   var flag: String,
    @ColumnInfo(name = "active", defaultValue = "1") override var state: Byte = 1
) : IModel, IStatefulData {

    /** Check if is an valid [Location] object.  */
    val isValid: Boolean get() = this.id > 0 && this.city.isNotEmpty()

    /** Check if location is a remote one if valid.  */
    val isRemote: Boolean get() = this.isValid && this.id < DEFAULT_LOCATION_ID

    /**
     * Only a state of exactly 1 counts as active; 0 or any other byte is inactive. The column also
     * defaults to 1.
     */
    val isActive: Boolean get() = this.state == 1.toByte()

    /**
     * Inactive locations get an "Inactive-" prefix. For example, id 5, "DE", "Berlin", "Germany"
     * gives "Location: 5 | DE  Berlin [Germany]".
     */
    override fun toString(): String =
        (if (this.isActive) "" else "Inactive-") +
            ("Location: ${this.id} | ${this.countryShort}  ${this.city}" + " [${this.country}]")

    /**
     * DEFAULT_LOCATION_ID is a var, so changing it moves the boundary for both isRemote checks.
     * The companion check looks at the id only, while the property also needs a non-empty city.
     */
    companion object {

        /**
         * The id threshold value identifying the default location; ids below it
         * (and at least 1) are remote ones, so that the [isRemote] can be checked.
         */
        @JvmField
        var DEFAULT_LOCATION_ID: Long = Int.MAX_VALUE.toLong()

        /**
         * Check if a [location][locationId] is a remote one, not the [default one][DEFAULT_LOCATION_ID].
         *
         * @param locationId the location id to be checked
         * @return Returns true if remote one or false otherwise
         */
        fun isRemote(locationId: Long) = locationId >= 1 && locationId < DEFAULT_LOCATION_ID
    }
}
