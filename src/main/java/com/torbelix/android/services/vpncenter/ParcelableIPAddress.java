/*
 * Wraps a raw IP address of 4 or 16 bytes so it can be passed through Android parcels. The private
 * constructor classifies the address as IPv4 or IPv6 by its byte length and rejects every other
 * length, and both fromBinary and CREATOR build instances through it. toAddr turns the bytes back
 * into an InetAddress. Only the bytes go into the parcel, and the type is worked out again from
 * their length when the parcel is read.
 */
package com.torbelix.android.services.vpncenter;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ParcelableIPAddress implements Parcelable {
    private static final byte TYPE_V4 = 1;
    private static final byte TYPE_V6 = 2;

    private final byte mType;
    private final byte[] mData;

    /**
     * A length of 4 gives TYPE_V4 and 16 gives TYPE_V6; any other length, for example 5, throws
     * UnknownHostException with the message "Unknown length 5".
     */
    private ParcelableIPAddress(byte[] data) throws UnknownHostException {
        if (data.length == 4) {
            mType = TYPE_V4;
        } else if (data.length == 16) {
            mType = TYPE_V6;
        } else {
            throw new UnknownHostException("Unknown length " + String.valueOf(data.length));
        }

        mData = data;
    }

    public InetAddress toAddr() {
        try {
            return InetAddress.getByAddress(mData);
        } catch (UnknownHostException e) {
            throw new RuntimeException("This cannot happen, since mData is final and its length is" +
                    " checked when constructing", e);
        }
    }

    static ParcelableIPAddress fromBinary(byte[] data) throws UnknownHostException {
        return new ParcelableIPAddress(data);
    }

    public boolean isV4() {
        return mType == TYPE_V4;
    }

    /**
     * Returns the stored array itself rather than a copy, so writing into it changes this address.
     */
    public byte[] getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByteArray(mData);
    }

    public static final Creator<ParcelableIPAddress> CREATOR = new Creator<ParcelableIPAddress>() {
        @Override
        public ParcelableIPAddress createFromParcel(Parcel parcel) {
            try {
                // A parcelled array whose length is neither 4 nor 16 surfaces here as a
                // RuntimeException instead of a checked exception.
                return new ParcelableIPAddress(parcel.createByteArray());
            } catch (UnknownHostException e) {
                throw new RuntimeException("This cannot happen", e);
            }
        }

        @Override
        public ParcelableIPAddress[] newArray(int i) {
            return new ParcelableIPAddress[i];
        }
    };

}
