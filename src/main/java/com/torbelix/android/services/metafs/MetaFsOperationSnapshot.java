/*
 * Freezes the shareable part of a MetaFsOperation (id, descriptor, status, progress and result)
 * into a Parcelable that can be handed outside the service, such as in the list that snapshot
 * returns. Callback, cancellable, controller, start id and notification id are left behind.
 */
package com.torbelix.android.services.metafs;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.Serializable;

public class MetaFsOperationSnapshot implements Parcelable {
	
	private final long id;
	private final MetaFsOperationDescriptor descriptor;
	private final MetaFsOperation.Status status;
	private final Serializable progress;
	private final Serializable result;
	
	/* ** Constructors ** */
	public MetaFsOperationSnapshot(@NonNull MetaFsOperation op) {
		
		// Copies references at this moment: later setStatus or setProgress calls on the operation
		// don't reach the snapshot, but the descriptor and its args Bundle are the same objects.
		this.id = op.getId();
		this.descriptor = op.getDescriptor();
		this.status = op.getStatus();
		this.progress = op.getProgress();
		this.result = op.getResult();
	}
	
	/* ** Parcelable ** */
	@Override
	public int describeContents() { return 0; }
	protected MetaFsOperationSnapshot(Parcel in) {
		
		this.id = in.readLong();
		this.descriptor = in.readParcelable(MetaFsOperationDescriptor.class.getClassLoader());
		// Status travels as its ordinal, matching writeToParcel, not as the value that Status.get
		// expects.
		this.status = MetaFsOperation.Status.values()[in.readInt()];
		this.progress = in.readSerializable();
		this.result = in.readSerializable();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeLong(this.id);
		dest.writeParcelable(this.descriptor, flags);
		dest.writeInt(this.status.ordinal());
		dest.writeSerializable(this.progress);
		dest.writeSerializable(this.result);
	}
	public static final Creator<MetaFsOperationSnapshot> CREATOR = new Creator<MetaFsOperationSnapshot>() {
		@Override
		public MetaFsOperationSnapshot createFromParcel(Parcel in) {
			return new MetaFsOperationSnapshot(in);
		}
		
		@Override
		public MetaFsOperationSnapshot[] newArray(int size) {
			return new MetaFsOperationSnapshot[size];
		}
	};
	
	/* ** Getters and Setters ** */
	public long getId() { return id; }
	public MetaFsOperationDescriptor getDescriptor() { return descriptor; }
	public MetaFsOperation.Status getStatus() { return status; }
	public Serializable getProgress() { return progress; }
	public Serializable getResult() { return result; }
}
