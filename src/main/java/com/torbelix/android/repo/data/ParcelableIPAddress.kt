/*
 * Wraps a raw IPv4 or IPv6 address as a Parcelable. The constructor accepts only 4- or 16-byte
 * arrays and records the version. The Parcel form is just the byte array, and the creator rebuilds
 * the object through the same length check. fromBinary is the public way in, and toAddr converts
 * back to InetAddress.
 */
package com.torbelix.android.repo.data

import android.os.Parcel
import android.os.Parcelable
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.jvm.JvmField

/**
 * A parcelable [InetAddress]: encapsulates a IP address in the form of a byte
 * array. The byte array can be either 4 bytes (IPv4) or 16 bytes (IPv6).
 *
 * A [ParcelableIPAddress] is an immutable object.
 */
class ParcelableIPAddress @Throws(UnknownHostException::class) private constructor(private val mIP: ByteArray) : Parcelable {
    /**
     * Holds 1 for a 4-byte address and 2 for a 16-byte one; it is set once in init and never
     * written to the Parcel, because the array length recovers it.
     */
    private var mVersion: Byte = 0

    val isV4: Boolean
        get() {
            return mVersion == 1.toByte()
        }

    /**
     * Returns the internal array itself rather than a copy.
     */
    val data: ByteArray
        get() = mIP

    init {
        when {
            mIP.size == 4 -> {
                mVersion = 1
            }
            mIP.size == 16 -> {
                mVersion = 2
            }
            else -> throw UnknownHostException("Unknown length " + mIP.size)
        }
    }

    fun toAddr(): InetAddress {
        try {
            return InetAddress.getByAddress(mIP)
        } catch (e: UnknownHostException) {
            throw RuntimeException(
                    "This cannot happen, since mData is final and its "
                            + "length is checked when constructing", e)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(mIP)
    }

    companion object {
        //CREATORS FOR PARCELABLE
        @JvmField val CREATOR: Parcelable.Creator<ParcelableIPAddress?> = object : Parcelable.Creator<ParcelableIPAddress?>{
            override fun createFromParcel(source: Parcel): ParcelableIPAddress? {
                try {
                    // A null array from the Parcel becomes an empty one, which init rejects with
                    // UnknownHostException, so this path ends in RuntimeException.
                    val mIp = source.createByteArray() ?: ByteArray(0)
                    return ParcelableIPAddress(mIp)
                } catch (e: UnknownHostException) {
                    throw RuntimeException("This cannot happen", e)
                }
            }

            override fun newArray(size: Int): Array<ParcelableIPAddress?> {
                // Clamps negative sizes to 0.
                return arrayOfNulls<ParcelableIPAddress>(maxOf(size, 0))
            }
        }

        @Throws(UnknownHostException::class)
        fun fromBinary(bytes: ByteArray?): ParcelableIPAddress {
            if (bytes == null) {
                throw UnknownHostException("binary data is null!")
            }
            return ParcelableIPAddress(bytes)
        }
    }
}
