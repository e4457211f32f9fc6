package com.torbelix.android.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.R;
import com.torbelix.android.exceptions.UninitializedException;

import org.apache.commons.lang3.StringUtils;

/**
 * ITentaData record of a browser tab in a zone. Its current address is the page it shows; the
 * page state blob stays in the database (TabDatasource.getPageState) and the tab only knows
 * whether there is one.
 */
public class Tab extends ATentaData<Tab> {
	public static final Parcelable.Creator<Tab> CREATOR = new Parcelable.Creator<Tab>() {
		public Tab createFromParcel(Parcel in) {
			return new Tab(in);
		}

		public Tab[] newArray(int size) {
			return new Tab[size];
		}
	};
	private int zoneId;
	private String tabImage;
	private long lastAccessTime;
	private boolean desktopUserAgent;
	private boolean pageStatePresent;
	private long creationTime;
	@Nullable private Address currentAddress;

	public Tab() {
		type = Type.TAB;
	}

	public Tab(int id, int zoneId, @Nullable String tabImage, long lastAccessTime, long creationTime) throws UninitializedException {
		this();
		this.id = id;
		this.zoneId = zoneId;
		this.tabImage = tabImage;
		this.lastAccessTime = lastAccessTime;
		this.creationTime = creationTime;
		state = State.ACTIVE;
		if (this.id < 0) throw new UninitializedException();
	}

	public Tab(Parcel parcel) {
		super(parcel);
		zoneId = parcel.readInt();
		tabImage = parcel.readString();
		lastAccessTime = parcel.readLong();
		desktopUserAgent = parcel.readByte() == 1;
		pageStatePresent = parcel.readByte() == 1;
		creationTime = parcel.readLong();
		currentAddress = parcel.readByte() == 1 ? new Address(parcel) : null;
	}

	public int getZoneId() {
		return zoneId;
	}

	public String getTabImage() {
		return tabImage;
	}

	public void setTabImage(@Nullable DBContext context, @Nullable String tabImage) {
		if (StringUtils.equals(this.tabImage, tabImage)) return;
		this.tabImage = tabImage;
		if (context != null) TabDatasource.updateData(context, this);
	}

	public long getLastAccessTime() {
		return lastAccessTime;
	}

	/** @return the stored tab, or this one when there is no context or the update fails. */
	public Tab setLastAccessTime(@Nullable DBContext context, long lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
		if (context == null) return this;
		final Tab updated = TabDatasource.updateData(context, this);
		return updated != null ? updated : this;
	}

	public boolean isDesktopUserAgent() {
		return desktopUserAgent;
	}

	public void setDesktopUserAgent(@Nullable DBContext context, boolean desktopUserAgent) {
		if (this.desktopUserAgent == desktopUserAgent) return;
		this.desktopUserAgent = desktopUserAgent;
		if (context != null) TabDatasource.updateData(context, this);
	}

	public boolean isPageStatePresent() {
		return pageStatePresent;
	}

	public void setPageStatePresent(boolean pageStatePresent) {
		this.pageStatePresent = pageStatePresent;
	}

	@Nullable
	public Address getCurrentAddress() {
		return currentAddress;
	}

	/** The id of the current address, 0 without one. */
	public int getCurrentAddressId() {
		return currentAddress == null ? 0 : currentAddress.getId();
	}

	public void setCurrentAddress(@Nullable DBContext context, @Nullable Address address) {
		this.currentAddress = address;
		if (context != null) TabDatasource.updateData(context, this);
	}

	public long getCreationTime() {
		return creationTime;
	}

	/** A tab with no current address, or one with no url, shows the home page. */
	public boolean isBlank() {
		return currentAddress == null || currentAddress.isBlank();
	}

	@NonNull
	public String getDisplayTitle(@NonNull Context context) {
		if (isBlank()) return context.getString(R.string.tenta_home);
		return StringUtils.isBlank(currentAddress.getTitle()) ? currentAddress.getUrl() : currentAddress.getTitle();
	}

	@Override
	public int compareTo(@NonNull Tab another) {
		long c = lastAccessTime - another.lastAccessTime;
		return c < 0 ? -1 : c > 0 ? 1 : 0;
	}

	@Override
	public String toString() {
		return "[Tab " + id + " in zone " + zoneId + ": " + currentAddress + "]";
	}

	/**
	 * Reads a row of TabDatasource's SELECT: the tab's columns (the page state as a 1/0 flag), then
	 * its current address's columns, which are null when it has none.
	 */
	public static Tab createFromCursor(Tab tab, Cursor cursor, @NonNull Context context) {
		int c = 0;
		tab.id = cursor.getInt(c++);
		tab.zoneId = cursor.getInt(c++);
		tab.tabImage = cursor.getString(c++);
		tab.lastAccessTime = cursor.getLong(c++);
		tab.desktopUserAgent = cursor.getInt(c++) == 1;
		tab.pageStatePresent = cursor.getInt(c++) == 1;
		tab.state = State.get(cursor.getInt(c++));
		tab.creationTime = cursor.getLong(c++);
		tab.currentAddress = cursor.isNull(c) ? null : Address.createFromCursor(new Address(), cursor, c);
		return tab;
	}

	@Override
	protected void continueParcelling(Parcel parcel, int flags) {
		parcel.writeInt(zoneId);
		parcel.writeString(tabImage);
		parcel.writeLong(lastAccessTime);
		parcel.writeByte((byte) (desktopUserAgent ? 1 : 0));
		parcel.writeByte((byte) (pageStatePresent ? 1 : 0));
		parcel.writeLong(creationTime);
		parcel.writeByte((byte) (currentAddress == null ? 0 : 1));
		if (currentAddress != null) currentAddress.writeToParcel(parcel, flags);
	}
}
