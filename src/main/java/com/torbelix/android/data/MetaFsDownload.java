/*
 * Holds one MetaFS download record (URL, cookie, zone id, origin, total size, validator and
 * creation time) and optionally the MetaFsLog joined to it. It is filled either from a cursor row
 * with fixed column positions or from a Parcel, and the write order in continueParcelling must
 * match the read order in the parcel constructor.
 */
package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * MetaFS download record, optionally carrying its joined log entry.
 */
public class MetaFsDownload extends ATentaData<MetaFsDownload> {

	private String url;
	private String cookie;
	private int zoneId;
	private String origin;
	private long totalSize;
	private String validator;
	private long creationTime;
	private MetaFsLog log;

	/**
	 * Only the type is set; the other fields keep Java defaults until filled.
	 */
	public MetaFsDownload () {
		this.type = ITentaData.Type.METAFS_DOWNLOAD;
	}

	/**
	 * creationTime stays 0 and log stays null; both are only filled from a cursor, a parcel or
	 * their setters.
	 */
	public MetaFsDownload (int id, @NonNull String url, @Nullable String cookie, int zoneId,
		@Nullable String origin, long totalSize, @Nullable String validator) {
		this();
		this.id = id;
		this.url = url;
		this.cookie = cookie;
		this.zoneId = zoneId;
		this.origin = origin;
		this.totalSize = totalSize;
		this.validator = validator;
	}

	@Override
	public int compareTo (@NonNull MetaFsDownload another) {
		// Orders by id, reducing the difference to -1, 0 or 1; e.g. ids 3 and 7 give -1.
		long changes = id - another.id;
		return changes < 0 ? -1 : changes > 0 ? 1 : 0;
	}

	/**
	 * @param instance The variable to init
	 * @param cursor   The data columns, optionally followed by the log columns from index 8
	 * @return The object with variables taken from the cursor
	 */
	public static MetaFsDownload createFromCursor (MetaFsDownload instance, Cursor cursor) {
		// Columns are read by position, so the query must list id, url, cookie, zone id, origin,
		// total size, validator and creation time as columns 0 to 7.
		instance.id = cursor.getInt(0);
		instance.url = cursor.getString(1);
		instance.cookie = cursor.getString(2);
		instance.zoneId = cursor.getInt(3);
		instance.origin = cursor.getString(4);
		instance.totalSize = cursor.getLong(5);
		instance.validator = cursor.getString(6);
		instance.creationTime = cursor.getLong(7);
		// A row with more than 8 columns is treated as a join and the log is read starting at
		// column 8.
		if (cursor.getColumnCount() > 8) {
			// has log
			instance.log = MetaFsLog.createFromCursor(new MetaFsLog(), cursor, 8);
		}
		return instance;
	}

	/**
	 * Use when parcelling
	 * @param dest The destination Parcel
	 */
	@Override
	protected void continueParcelling (Parcel dest, int flags) {
		dest.writeString(this.url);
		dest.writeString(this.cookie);
		dest.writeInt(this.zoneId);
		dest.writeString(this.origin);
		dest.writeLong(this.totalSize);
		dest.writeString(this.validator);
		dest.writeLong(this.creationTime);
		// A null log is written as a null marker, and readParcelable then returns null.
		dest.writeParcelable(this.log, flags);
	}

	/**
	 * Use when unparcelling
	 * @param src The source Parcel
	 */
	private MetaFsDownload (@NonNull Parcel src) {
		super(src);
		this.url = src.readString();
		this.cookie = src.readString();
		this.zoneId = src.readInt();
		this.origin = src.readString();
		this.totalSize = src.readLong();
		this.validator = src.readString();
		this.creationTime = src.readLong();
		// MetaFsLog's class loader is passed so the log can be instantiated when unparcelling.
		this.log = src.readParcelable(MetaFsLog.class.getClassLoader());
	}

	/**
	 * Required by Parcelable; rebuilds an instance through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<MetaFsDownload> CREATOR = new Parcelable.Creator<MetaFsDownload>() {
		@Override
		public MetaFsDownload createFromParcel (Parcel in) {
			return new MetaFsDownload(in);
		}

		@Override
		public MetaFsDownload[] newArray (int size) {
			return new MetaFsDownload[size];
		}
	};

	public MetaFsLog getLog () {
		return log;
	}

	public void setLog (MetaFsLog log) {
		this.log = log;
	}

	public String getUrl () {
		return url;
	}

	public void setUrl (String url) {
		this.url = url;
	}

	public String getCookie () {
		return cookie;
	}

	public void setCookie (String cookie) {
		this.cookie = cookie;
	}

	public int getZoneId () {
		return zoneId;
	}

	public void setZoneId (int zoneId) {
		this.zoneId = zoneId;
	}

	public String getOrigin () {
		return origin;
	}

	public void setOrigin (String origin) {
		this.origin = origin;
	}

	public long getTotalSize () {
		return totalSize;
	}

	public void setTotalSize (long totalSize) {
		this.totalSize = totalSize;
	}

	public String getValidator () {
		return validator;
	}

	public void setValidator (String validator) {
		this.validator = validator;
	}

	public long getCreationTime () {
		return creationTime;
	}

	public void setCreationTime (long creationTime) {
		this.creationTime = creationTime;
	}

}
