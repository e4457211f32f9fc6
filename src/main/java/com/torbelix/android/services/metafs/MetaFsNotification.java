/*
 * Wraps one notification builder and its id together with per-notification state: a count, a
 * percentage tracker keyed by Long, and a cancel action. Callers switch the builder between a
 * running look and a finished look, each reapplying the shared colour and title first. The id and
 * builder stay fixed, while the other fields are set from outside.
 */
package com.torbelix.android.services.metafs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.torbelix.android.R;
import com.torbelix.android.services.metafs.util.MultiPercentageTracker;
import com.torbelix.android.util.NotificationCenter;

public class MetaFsNotification {
	
	private final int id;
	private final NotificationCompat.Builder builder;
	/**
	 * Null until setMultiPercentageTracker is called; nothing here creates one.
	 */
	private MultiPercentageTracker<Long> multiPercentageTracker;
	private int number;
	private Runnable canceller;
	
	public MetaFsNotification(@NonNull Context context, int id) {
		
		this.id = id;
		this.builder = NotificationCenter.VAULT.create(context, null);
	}
	
	protected void setCommonAppearance() {
		
		// Takes the context from the builder itself, so no Context field is kept here.
		final Context context = builder.mContext;
		builder.setColor(context.getResources().getColor(R.color.cyan));
		builder.setContentTitle(context.getString(R.string.mv_notification_title));
	}
	
	public void setStartedAppearance() {
		
		setCommonAppearance();
		// Ongoing keeps the user from dismissing the notification while work runs;
		// setFinishedAppearance turns this back off.
		builder.setOngoing(true);
		builder.setSmallIcon(R.drawable.ic_tenta_download_icon_white_24px);
	}
	
	public void setFinishedAppearance(boolean succeeded) {
		
		setCommonAppearance();
		builder.setOngoing(false);
		builder.setSmallIcon(succeeded ? R.drawable.ic_tenta_complete_icon_white_24px : R.drawable.ic_tenta_fail_icon_white_24px);
	}
	
	// *** GETTERS and SETTERS *** //
	public int incrementNumber() { return ++this.number; }
	/**
	 * Both counters use prefix operators and return the value after the change, so from 1 this
	 * returns 0.
	 */
	public int decrementNumber() { return --this.number; }
	public int getId() { return id; }
	public NotificationCompat.Builder getBuilder() { return builder; }
	public MultiPercentageTracker<Long> getMultiPercentageTracker() { return multiPercentageTracker; }
	public void setMultiPercentageTracker(MultiPercentageTracker<Long> multiPercentageTracker) {
		
		this.multiPercentageTracker = multiPercentageTracker;
	}
	public int getNumber() { return number; }
	public void setNumber(int number) { this.number = number; }
	public Runnable getCanceller() { return canceller; }
	public void setCanceller(Runnable canceller) { this.canceller = canceller; }
}
