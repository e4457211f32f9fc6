/*
 * Describes a requested service operation as a fixed Type plus a Bundle of arguments that callers
 * fill through getArgs, which returns the same Bundle instance. It travels between components as a
 * Parcelable, written as the type's ordinal followed by the bundle.
 */
package com.torbelix.android.services.metafs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.torbelix.android.services.metafs.util.MiscUtils;

public class MetaFsOperationDescriptor implements Parcelable {
	
	private final Type type;
	private final Bundle args;
	
	public MetaFsOperationDescriptor(@NonNull Type type) {
		
		this.type = type;
		this.args = new Bundle();
	}
	
	@Override
	public String toString() {
		
		return String.format("OpD[%s %s]", this.type, MiscUtils.toString(this.args));
	}
	
	/**
	 * Parcelled by ordinal, so inserting or reordering constants changes what a parcel decodes to;
	 * writer and reader must share this order.
	 */
	public enum Type {
		// Operations
		CANCEL,
		RESUME,
		PAUSE,
		SNAPSHOT,
		REKEY,
		BATCH,
		// Files
		LIST,
		ENCRYPT,
		DECRYPT,
		COPY,
		DOWNLOAD,
		CREATE_FOLDER,
		RENAME_FILE,
		RENAME_FOLDER,
		DELETE_FILE,
		DELETE_FOLDER,
		COPY_FILE,
		WRITE_FILE,
		READ_FILE,
		GET_FILE_METADATA,
	}
	
	/* ** Parcelable ** */
	@Override
	public int describeContents() { return 0; }
	protected MetaFsOperationDescriptor(Parcel in) {
		
		this.type = Type.values()[in.readInt()];
		// The class loader lets the bundle unmarshal app-defined Parcelable or Serializable values
		// stored in args.
		this.args = in.readBundle(getClass().getClassLoader());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(this.type.ordinal());
		dest.writeBundle(this.args);
	}
	public static final Creator<MetaFsOperationDescriptor> CREATOR = new Creator<MetaFsOperationDescriptor>() {
		@Override
		public MetaFsOperationDescriptor createFromParcel(Parcel in) {
			return new MetaFsOperationDescriptor(in);
		}
		
		@Override
		public MetaFsOperationDescriptor[] newArray(int size) {
			return new MetaFsOperationDescriptor[size];
		}
	};
	
	/* ** Getters and Setters ** */
	public Type getType() { return type; }
	public Bundle getArgs() { return args; }
}
