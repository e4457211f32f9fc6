/*
 * Holds a proxy record made of an id, a location id, a port and optional IPv4 and IPv6 addresses.
 * It is built either from a database cursor row or from a parcel. After the superclass fields, the
 * parcel holds the location id, the port and a flag byte telling which addresses follow; the
 * addresses come in v4-then-v6 order. continueParcelling and the parcel constructor must change
 * together, or reading goes out of step with writing. setLocationId can also save the record
 * through ProxyDataSource.
 */
package com.torbelix.android.services.vpncenter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.ATentaData;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.ProxyDataSource;

public class Proxy extends ATentaData<Proxy> {
    private int mLocationId = 1;
    protected final ParcelableIPAddress mIPv4;
    protected final ParcelableIPAddress mIPv6;
    protected final int mPort;

    /**
     * Flag byte written before the addresses; its value tells the reader how many addresses to
     * read and which fields they fill.
     */
    protected static final byte BOTH_NULL = 0;
    protected static final byte V4_ONLY = 1;
    protected static final byte V6_ONLY = 2;
    protected static final byte V4_AND_V6 = 3;

    private static final String FORMAT = "%1$d port: %2$d, ip4: %3$s, ip6: %4$s";

    public Proxy(int id, int locationId, @Nullable ParcelableIPAddress v4,
                 @Nullable ParcelableIPAddress v6, int port) {
        super();
        this.id = id;
        mLocationId = locationId;
        mIPv4 = v4;
        mIPv6 = v6;
        mPort = port;
        type = ITentaData.Type.PROXY;
    }

    public Proxy(Parcel parcel) {
        super(parcel);
        mLocationId = parcel.readInt();
        mPort = parcel.readInt();
        // Any byte other than the three known flags falls through to the final branch, which
        // leaves both addresses null.
        byte whichIPs = parcel.readByte();
        if (whichIPs == V4_ONLY) {
            //noinspection ConstantConditions
            mIPv4 = parcel.readParcelable(getClass().getClassLoader());
            mIPv6 = null;
        } else if (whichIPs == V6_ONLY) {
            mIPv4 = null;
            //noinspection ConstantConditions
            mIPv6 = parcel.readParcelable(getClass().getClassLoader());

        } else if (whichIPs == V4_AND_V6) {
            //noinspection ConstantConditions
            mIPv4 = parcel.readParcelable(getClass().getClassLoader());
            //noinspection ConstantConditions
            mIPv6 = parcel.readParcelable(getClass().getClassLoader());
        } else {//BOTH_NULL
            mIPv4 = null;
            mIPv6 = null;
        }
    }

    public int getLocationId() {
        return mLocationId;
    }

    /**
     * The in-memory value always changes, but the record is written to the database only when a
     * DBContext is supplied.
     */
    public void setLocationId(@Nullable DBContext dbc, int locationId) {
        mLocationId = locationId;
        if (dbc != null) {
            ProxyDataSource.insertUpdateData(dbc, this);
        }
    }

    public ParcelableIPAddress getIPv4() {
        return mIPv4;
    }

    public ParcelableIPAddress getIPv6() {
        return mIPv6;
    }

    public int getPort() {
        return mPort;
    }

    @Override
    public int compareTo(Proxy other) {
        // Orders proxies by id in ascending order and reduces the difference to -1, 0 or 1; for
        // example, id 3 against id 7 gives -1.
        long result = this.id - other.id;
        if (result < 0) {
            return -1;
        }
        if (result > 0) {
            return 1;
        }
        return 0;
    }

    public static Proxy createFromCursor(@NonNull Cursor cursor) {
        // Expects the columns in this order: id, location id, port, IPv4 blob and IPv6 blob.
        int id = cursor.getInt(0);
        int locationId = cursor.getInt(1);
        int port = cursor.getInt(2);
        ParcelableIPAddress ipv4 = null;
        try {
            // A null blob or a blob of the wrong length makes fromBinary throw; the broad catch
            // covers both cases and leaves the address null.
            ipv4 = ParcelableIPAddress.fromBinary(cursor.getBlob(3));
        } catch (Exception e) {
            // missing or invalid address stays null
        }
        ParcelableIPAddress ipv6 = null;
        try {
            ipv6 = ParcelableIPAddress.fromBinary(cursor.getBlob(4));
        } catch (Exception e) {
            // missing or invalid address stays null
        }
        return new Proxy(id, locationId, ipv4, ipv6, port);
    }

    @Override
    protected void continueParcelling(Parcel parcel, int i) {
        parcel.writeInt(mLocationId);
        parcel.writeInt(mPort);
        // Each of the four null combinations writes exactly one flag, followed by only the
        // addresses that flag announces.
        if (mIPv4 != null && mIPv6 == null) {
            parcel.writeByte(V4_ONLY);
            parcel.writeParcelable(mIPv4, i);
        } else if (mIPv4 == null && mIPv6 != null) {
            parcel.writeByte(V6_ONLY);
            parcel.writeParcelable(mIPv6, i);
        } else if (mIPv4 != null && mIPv6 != null) {
            parcel.writeByte(V4_AND_V6);
            parcel.writeParcelable(mIPv4, i);
            parcel.writeParcelable(mIPv6, i);
        } else {
            parcel.writeByte(BOTH_NULL);
        }
    }

    public static final Parcelable.Creator<Proxy> CREATOR = new Parcelable.Creator<Proxy>() {
        @Override
        public Proxy createFromParcel(Parcel parcel) {
            return new Proxy(parcel);
        }

        @Override
        public Proxy[] newArray(int i) {
            return new Proxy[i];
        }
    };

    @Override
    public String toString() {
        return String.format(FORMAT, mLocationId, mPort,
                mIPv4 == null ? "none" : mIPv4.toAddr().getHostAddress(),
                mIPv6 == null ? "none" : mIPv6.toAddr().getHostAddress());
    }
}
