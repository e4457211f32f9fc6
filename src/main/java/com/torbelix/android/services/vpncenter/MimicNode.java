package com.torbelix.android.services.vpncenter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.ATentaData;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.MimicDataSource;

import java.util.Locale;

@SuppressWarnings("unused")
public class MimicNode extends ATentaData<MimicNode> {

	public static final Parcelable.Creator<MimicNode> CREATOR = new Parcelable.Creator<MimicNode>() {
		@Override
		public MimicNode createFromParcel(Parcel in) {
			return new MimicNode(in);
		}

		@Override
		public MimicNode[] newArray(int size) {
			return new MimicNode[size];
		}
	};

	private int locationId = 1;
	private final byte ipVersion; // 1, for IPv4; 2, for IPv6
	private final int port;
	@NonNull
	private final ParcelableIPAddress ipAddress;

	private static final String FORMAT = "%1$d ip%2$d %3$s:%4$d";

	public MimicNode(int id, int locationId, byte ipVersion, int port, @NonNull ParcelableIPAddress ipAddress) {
		type = ITentaData.Type.MIMIC;
		this.id = id;
		this.locationId = locationId;
		this.ipVersion = ipVersion;
		this.port = port;
		this.ipAddress = ipAddress;
	}

	/**
	 * Fields must be read in the same order continueParcelling writes them, after the superclass
	 * fields.
	 */
	public MimicNode(Parcel in) {
		super(in);
		locationId = in.readInt(); // read member
		ipVersion = in.readByte(); // read member
		port = in.readInt(); // read member
		ipAddress = in.readParcelable(getClass().getClassLoader()); // read member
	}

	/**
	 * @return returns the id of the location to which this node describes an endpoint
	 */
	public int getLocationId() { return locationId; }

	/**
	 * Updates the location id of this node. If a valid context is supplied, updates the database entry.
	 * @param context the context object for the database
	 * @param locationId the new origin location id
	 */
	public void setLocationId(@Nullable DBContext context, int locationId) {
		this.locationId = locationId;
		// With a null context only the in-memory value changes and the database row is left as is.
		if (context != null) MimicDataSource.insertUpdateData(context, this);
	}

	public int getIpVersion() { return ipVersion; }

	public int getPort() { return port; }

	@NonNull
	@SuppressWarnings("ConstantConditions")
	public ParcelableIPAddress getIpAddress() { return ipAddress; }

	@NonNull
	public String getIPAndPort() {
		return ipAddress.toAddr().getHostAddress() + ":" + port;
	}

	@Override
	public int compareTo(MimicNode another) {
		// A null argument is ordered after this node. Only the sign of the id difference is used.
		if (another == null) return -1;
		long diff = this.id - another.id;
		return diff >= 0L ? diff > 0L? 1 : 0 : -1;
	}

	/**
	 * Tries to extract a MimicNode from the current row of a cursor.
	 * @param cursor the cursor
	 * @return the MimicNode or null
	 */
	@Nullable
	public static MimicNode createFromCursor(@NonNull Cursor cursor) {
		// Expects columns in the order id, locationId, ipVersion, port, address blob. Any read or
		// parse failure yields null instead of throwing.
		MimicNode result = null;
		try {
			int id = cursor.getInt(0);
			int locationId = cursor.getInt(1);
			byte ipVer = (byte) cursor.getInt(2);
			int port = cursor.getInt(3);
			ParcelableIPAddress ip = ParcelableIPAddress.fromBinary(cursor.getBlob(4));
			result = new MimicNode(id, locationId, ipVer, port, ip);
		} catch (Exception ignored) {
		}
		return result;
	}

	@Override
	protected void continueParcelling(Parcel dest, int flags) {
		// Write order must match the read order in the Parcel constructor.
		dest.writeInt(locationId); // write member
		dest.writeByte(ipVersion); // write member
		dest.writeInt(port); // write member
		dest.writeParcelable(ipAddress, flags); // write member
	}

	@Override
	public String toString() {
		// For example, locationId 3, ipVersion 1 and port 443 give "3 ip1 <address>:443".
		return String.format(Locale.US, FORMAT, locationId, ipVersion, ipAddress.toAddr(), port);
	}
}
