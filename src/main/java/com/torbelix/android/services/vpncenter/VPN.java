package com.torbelix.android.services.vpncenter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.ATentaData;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.VPNDataSource;

/**
 * An OpenVPN endpoint of a location in the old data layer (table "vpns", see VPNDataSource): its
 * IPv4 and/or IPv6 address, port, protocol (11 udp, 12 tcp, 10 other), node alias and public key.
 */
public class VPN extends ATentaData<VPN> {

	public static final Parcelable.Creator<VPN> CREATOR = new Parcelable.Creator<VPN>() {
		@Override
		public VPN createFromParcel(Parcel in) {
			return new VPN(in);
		}

		@Override
		public VPN[] newArray(int size) {
			return new VPN[size];
		}
	};

	private int locationId;
	@Nullable
	private final ParcelableIPAddress ipv4;
	@Nullable
	private final ParcelableIPAddress ipv6;
	private final int port;
	private final byte protocol;
	private final String nodeKey;
	private final String pubKey;

	public VPN(int id, int locationId, @Nullable ParcelableIPAddress ipv4, @Nullable ParcelableIPAddress ipv6,
			   int port, byte protocol, String nodeKey, String pubKey) {
		type = ITentaData.Type.VPN;
		this.id = id;
		this.locationId = locationId;
		this.ipv4 = ipv4;
		this.ipv6 = ipv6;
		this.port = port;
		this.protocol = protocol;
		this.nodeKey = nodeKey;
		this.pubKey = pubKey;
	}

	private VPN(Parcel in) {
		super(in);
		locationId = in.readInt();
		ipv4 = in.readParcelable(getClass().getClassLoader());
		ipv6 = in.readParcelable(getClass().getClassLoader());
		port = in.readInt();
		protocol = in.readByte();
		nodeKey = in.readString();
		pubKey = in.readString();
	}

	public int getLocationId() { return locationId; }

	/**
	 * Moves this endpoint to a location; with a database context the row is saved as well.
	 */
	public void setLocationId(@Nullable DBContext context, int locationId) {
		this.locationId = locationId;
		if (context != null) VPNDataSource.insertUpdateData(context, this);
	}

	@Nullable
	public ParcelableIPAddress getIPv4() { return ipv4; }

	@Nullable
	public ParcelableIPAddress getIPv6() { return ipv6; }

	/** The address to connect to: IPv4 when the endpoint has one, else IPv6. */
	@Nullable
	public ParcelableIPAddress getPreferredAddress() { return ipv4 != null ? ipv4 : ipv6; }

	public int getPort() { return port; }

	public byte getProtocol() { return protocol; }

	public String getNodeKey() { return nodeKey; }

	public String getPubKey() { return pubKey; }

	/**
	 * Reads a row in VPNDataSource's column order: _id, location_id, vpntype, port, ipv4, ipv6,
	 * nodekey, pubkey, active. A row that can't be read gives null.
	 */
	@Nullable
	public static VPN createFromCursor(@NonNull Cursor cursor) {
		try {
			byte[] v4 = cursor.getBlob(4);
			byte[] v6 = cursor.getBlob(5);
			VPN vpn = new VPN(cursor.getInt(0), cursor.getInt(1),
					v4 != null ? ParcelableIPAddress.fromBinary(v4) : null,
					v6 != null ? ParcelableIPAddress.fromBinary(v6) : null,
					cursor.getInt(3), (byte) cursor.getInt(2), cursor.getString(6), cursor.getString(7));
			vpn.state = ITentaData.State.get(cursor.getInt(8));
			return vpn;
		} catch (Exception ignored) {
			return null;
		}
	}

	@Override
	protected void continueParcelling(Parcel dest, int flags) {
		dest.writeInt(locationId);
		dest.writeParcelable(ipv4, flags);
		dest.writeParcelable(ipv6, flags);
		dest.writeInt(port);
		dest.writeByte(protocol);
		dest.writeString(nodeKey);
		dest.writeString(pubKey);
	}

	@Override
	public int compareTo(VPN another) {
		if (another == null) return -1;
		return Integer.compare(id, another.id);
	}
}
