/*
 * Room entity for the locations table, one row per country code and city pair, with display fields
 * and a latency column. Equality and hashing use only the id, and toString marks inactive rows.
 */
package com.torbelix.android.repo.entities.zone

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import com.torbelix.android.repo.main.entities.ATentaData
import java.util.Date

/**
 * The unique index on country_short and city rejects a second row for the same city under the same
 * country code.
 */
@Entity(tableName = "locations", indices = [Index(value = ["country_short", "city"], unique = true)], inheritSuperIndices = true)
class LocationEntity(id: Long, state: Byte, creationTime: Date,
                     @ColumnInfo(name = "country") var country: String,
                     @ColumnInfo(name = "country_short") var countryShort: String,
                     @ColumnInfo(name = "city") var city: String,
                     @ColumnInfo(name = "flag") var flag: String,
                     @Deprecated("") @ColumnInfo(name = "latency") var latency: Int)
    : ATentaData(id, state, creationTime) {

    //==============================================================================================
    // CONSTRUCTORS
    //==============================================================================================
    @Ignore
    constructor(id: Long, country: String, countryShort: String, city: String, flag: String)
            : this(id, 1, Date(), country, countryShort, city, flag, 0)

    //==============================================================================================
    // OVERRIDE METHODS
    //==============================================================================================
    override fun equals(other: Any?): Boolean {
        // Compares ids only, so two instances with the same id but different cities are equal, and
        // hashCode matches this by hashing the id.
        return other is LocationEntity && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        var s = ""
        // isActive comes from ATentaData; an inactive row with id 5 prints as "Inactive-Location:
        // 5 | ...".
        if (!isActive) s = "Inactive-"
        return s + "Location: " + id + " | " + countryShort + "  " + city + " [" + country + "]"
    }

}
