/*
 * Holds one file entry for multi-file operations: a source path, a size and an optional
 * destination path, all fixed at construction. It can be passed as a Parcelable, written and read
 * field by field in one order, or through Java serialization.
 */
package com.torbelix.android.services.metafs;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class MetaFsFileArgs implements Parcelable, Serializable {
	
	private final String path;
	private final long size;
	private final String destPath;
	
	/**
	 * destPath may be null; toString then prints it as "null", e.g. "[a.txt size=10 dest=null]".
	 */
	public MetaFsFileArgs(@NonNull String path, long size, @Nullable String destPath) {
		
		this.path = path;
		this.size = size;
		this.destPath = destPath;
	}
	
	@Override
	public String toString() {
		
		return String.format("[%s size=%d dest=%s]", path, size, destPath);
	}
	
	/* ** Parcelable ** */
	@Override
	public int describeContents() { return 0; }
	/**
	 * Reads in the exact order writeToParcel writes: path, size, destPath; changing one side alone
	 * shifts every later field.
	 */
	protected MetaFsFileArgs(Parcel in) {
		
		this.path = in.readString();
		this.size = in.readLong();
		this.destPath = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.path);
		dest.writeLong(this.size);
		dest.writeString(this.destPath);
	}
	public static final Creator<MetaFsFileArgs> CREATOR = new Creator<MetaFsFileArgs>() {
		@Override
		public MetaFsFileArgs createFromParcel(Parcel in) {
			return new MetaFsFileArgs(in);
		}
		
		@Override
		public MetaFsFileArgs[] newArray(int size) {
			return new MetaFsFileArgs[size];
		}
	};
	
	public String getPath() {
		
		return path;
	}
	
	public long getSize() {
		
		return size;
	}
	
	public String getDestPath() {
		
		return destPath;
	}
}
