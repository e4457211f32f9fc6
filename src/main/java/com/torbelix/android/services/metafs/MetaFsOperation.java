/*
 * Tracks one service operation in memory: its id, the descriptor saying what to do, an optional
 * completion callback and a start id, plus mutable runtime state. A new operation starts AWAITING
 * with no cancellable, controller, progress or result; callers set these as the work proceeds and
 * move status through the Status values, of which SUCCEEDED, FAILED and CANCELLED count as
 * finished. Integer error codes map to a status through Status.getForErrorCode.
 */
package com.torbelix.android.services.metafs;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.metafs.AMetaFsHelper;
import com.torbelix.android.services.metafs.callback.MetaFsCallback;
import com.torbelix.android.services.metafs.util.MiscUtils;
import com.torbelix.fs.ACancellable;

import java.io.Serializable;
import java.util.Map;

public class MetaFsOperation {
	
	private final long id;
	private final MetaFsOperationDescriptor descriptor;
	private final MetaFsCallback callback;
	private final int startId;
	private Status status;
	private ACancellable cancellable;
	private MetaFsOperationController controller;
	private long progressUpdateTime;
	private Serializable progress;
	private Serializable result;
	/**
	 * Not set by the constructor, so it stays null unless setNotificationId is called.
	 */
	private Integer notificationId;
	
	public MetaFsOperation(long id, @NonNull MetaFsOperationDescriptor descriptor, @Nullable MetaFsCallback callback, int startId) {
		
		this.id = id;
		this.descriptor = descriptor;
		this.callback = callback;
		this.startId = startId;
		this.status = Status.AWAITING;
		
		this.cancellable = null;
		this.controller = null;
		this.progress = null;
		this.result = null;
	}
	
	/**
	 * Renders the descriptor's args as a map with startId and progress added, e.g. "Op[#7 COPY
	 * RUNNING {...}]".
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public String toString() {
		
		final Map<String, Object> valueMap = MiscUtils.bundleToMap(this.descriptor.getArgs());
		valueMap.put("startId", this.startId);
		valueMap.put("progress", this.progress);
		
		return String.format("Op[#%d %s %s %s]", this.id, this.descriptor.getType(), this.status, MiscUtils.toString(valueMap));
	}
	
	/**
	 * Each status carries a stored value that differs from its ordinal (PAUSED is declared third
	 * but has value 6), so a stored value must be looked up with get, while values()[i] only fits
	 * an ordinal.
	 */
	public enum Status {
		AWAITING(1, false),
		RUNNING(2, false),
		PAUSED(6, false),
		SUCCEEDED(3, true),
		FAILED(4, true),
		CANCELLED(5, true);
		
		private final int value;
		private final boolean finished;
		
		public static Status get(int value) {
			
			// Linear search by stored value; an unknown value such as 0 or 7 throws instead of
			// returning null.
			for(Status s : values()) if(s.value == value) return s;
			throw new RuntimeException("Could not get status for value: " + value);
		}
		
		public static Status getForErrorCode(int code) {
			
			// 0 and -201 mean success, -200 means cancellation
			if(code == 0 || code == -201) return Status.SUCCEEDED;
			if(code == -200) return CANCELLED;
			// Checked after the success and cancel codes; any other code, positive or negative,
			// falls through to FAILED.
			if(code == AMetaFsHelper.ERR_OP_PAUSED) return Status.PAUSED;
			return Status.FAILED;
		}
		
		Status(int value, boolean finished) {
			
			this.value = value;
			this.finished = finished;
		}
		
		public int getValue() { return value; }
		public boolean isFinished() { return finished; }
	}
	
	/* ** Getters and Setters ** */
	public long getId() { return id; }
	public MetaFsOperationDescriptor getDescriptor() { return descriptor; }
	public MetaFsCallback getCallback() { return callback; }
	public int getStartId() { return startId; }
	public Status getStatus() { return status; }
	public void setStatus(Status status) { this.status = status; }
	public ACancellable getCancellable() { return cancellable; }
	public void setCancellable(ACancellable cancellable) { this.cancellable = cancellable; }
	public MetaFsOperationController getController() { return controller; }
	public void setController(MetaFsOperationController controller) { this.controller = controller; }
	public long getProgressUpdateTime() { return progressUpdateTime; }
	public void setProgressUpdateTime(long progressUpdateTime) { this.progressUpdateTime = progressUpdateTime; }
	public Serializable getProgress() { return progress; }
	public void setProgress(Serializable progress) { this.progress = progress; }
	public Serializable getResult() { return result; }
	public void setResult(Serializable result) { this.result = result; }
	public Integer getNotificationId() { return notificationId; }
	public void setNotificationId(Integer notificationId) { this.notificationId = notificationId; }
}
