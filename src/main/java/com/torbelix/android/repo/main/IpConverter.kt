package com.torbelix.android.repo.main

import androidx.room.TypeConverter
import com.torbelix.android.repo.data.ParcelableIPAddress

/**
 * IPAddress Converter, for the blob.
 *
 * @see ParcelableIPAddress
 */
object IpConverter {
    /**
     * A null address is stored as a null blob.
     */
    @TypeConverter
    fun toBlob(ip: ParcelableIPAddress?): ByteArray? {
        return ip?.data
    }

    /**
     * Room calls this on every read of the column. A blob that cannot be parsed yields null
     * instead of failing the query.
     */
    @TypeConverter
    fun toIp(ipData: ByteArray?): ParcelableIPAddress? {
        // Throwable is caught, so any parsing error ends up as null.
        try {
            return ParcelableIPAddress.fromBinary(ipData)
        } catch (t: Throwable) {
            // The failure message is built but never logged.
            val failureMessage: () -> String = { "Failed to convert $ipData to ip! ${t.message}" }
        }
        return null
    }
}
