/*
 * Holds one page address of a tab. It is filled either from a cursor whose columns follow
 * createFromCursor's order or from a Parcel written by continueParcelling. The setters that take a
 * DBContext save the change at once through AddressDataSource when the context is non-null, and
 * otherwise only change the object.
 */
package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.exceptions.UninitializedException;

/**
 * ITentaData record representing a page address belonging to a tab. A tab may link to zero to many addresses.
 */

public class Address extends ATentaData<Address> {
	public static final String KEY_ADDRESS = "tenta.address";
	public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
		public Address createFromParcel(Parcel in) {
			return new Address(in);
		}

		public Address[] newArray(int size) {
			return new Address[size];
		}
	};
	private int tabId;
	private String title;
	private String url;
	private String favicon;
	private long creationTime;

	public Address() {
		type = Type.ADDRESS;
	}

	/**
	 * All fields are assigned before the check, and only a negative id throws; an id of 0 is
	 * accepted.
	 */
	public Address(int id, int tabId, @Nullable String title, @Nullable String url, long creationTime) throws UninitializedException {
		this();
		type = Type.ADDRESS;
		this.id = id;
		this.tabId = tabId;
		this.title = title;
		this.url = url;
		state = State.ACTIVE;
		this.creationTime = creationTime;
		if (this.id < 0) throw new UninitializedException();
	}

	/**
	 * Reads fields in the exact order continueParcelling writes them after the base class's own
	 * fields, so the two methods must change together.
	 */
	public Address(Parcel parcel) {
		super(parcel);
		tabId = parcel.readInt();
		title = parcel.readString();
		url = parcel.readString();
		// A flag byte of 1 means a favicon string follows; otherwise the favicon stays null.
		boolean hasFavicon = parcel.readByte() == 1;
		if (hasFavicon) favicon = parcel.readString();
		creationTime = parcel.readLong();
	}

	public int getTabId() {
		return this.tabId;
	}

	public void setTabId(@Nullable DBContext context, int tabId) {
		if (this.tabId == tabId) return;
		this.tabId = tabId;
		if (context != null) AddressDataSource.updateData(context, this);
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Unlike the other setters, this one saves even when the title has not changed.
	 */
	public void setTitle(@Nullable DBContext context, String title) {
		this.title = title;
		if (context != null) AddressDataSource.updateData(context, this);
	}

	public String getUrl() {
		return url;
	}

	/**
	 * With a context, returns the record that AddressDataSource.updateUrl gives back, which may be
	 * a different object from this one.
	 */
	public Address setUrl(@Nullable DBContext context, String url) {
		if (this.url != null && url != null && this.url.equals(url)) return this;
		this.url = url;
		if (context != null) return AddressDataSource.updateUrl(context, this);
		return this;
	}

	public String getFavicon() {
		return favicon;
	}

	public void setFavicon(@Nullable DBContext context, @NonNull String favicon) {
		if (this.favicon != null && this.favicon.equals(favicon)) return;
		this.favicon = favicon;
		if (context != null) AddressDataSource.updateData(context, this);
	}

	public boolean isBlank() {
		return url == null || url.isEmpty();
	}

	public long getCreationTime() {
		return creationTime;
	}

	@Override
	public int compareTo(@NonNull Address another) {
		// Orders by tab id, then by creation time, and clamps the difference to -1, 0 or 1; for
		// tab ids 2 and 5 the difference is -3, which gives -1.
		long c = tabId == another.tabId ? creationTime - another.creationTime : tabId - another.tabId;
		return c < 0 ? -1 : c > 0 ? 1 : 0;
	}

	@Override
	public String toString() {
		return "[Address " + id + ": " + url + " (" + title + ")" + "]";
	}

	/**
	 * Columns are read in a fixed order starting at the optional base index, e.g. base 3 reads the
	 * id from column 3 and the creation time from column 9.
	 */
	public static Address createFromCursor(Address address, Cursor cursor, int ... baseColumnId) {
		int base = baseColumnId == null || baseColumnId.length < 1 ? 0 : baseColumnId[0];
		int c = base;
		address.id = cursor.getInt(c++);
		address.tabId = cursor.getInt(c++);
		address.title = cursor.getString(c++);
		address.url = cursor.getString(c++);
		address.favicon = cursor.getString(c++);
		address.state = State.get(cursor.getInt(c++));
		address.creationTime = cursor.getLong(c);
		return address;
	}

	@Override
	protected void continueParcelling(Parcel parcel, int flags) {
		parcel.writeInt(tabId);
		parcel.writeString(title);
		parcel.writeString(url);
		parcel.writeByte((byte) (favicon == null ? 0 : 1));
		if (favicon != null) parcel.writeString(favicon);
		parcel.writeLong(creationTime);
	}
}
