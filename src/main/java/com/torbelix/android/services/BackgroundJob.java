/*
 * Base class for periodic jobs that run on an AsyncTask and record their state in VPNProps under
 * the keys of their BackgroundJobManager.Job. The call order is: construct the job, call
 * setCallback, then call start. start checks goodToGo, sets the ongoing flag, reports onJobStarted
 * and then executes. finish reports onJobFinished, clears the flag and, on success, stores the
 * last-run time. onPostExecute only finishes failed runs, so a subclass that returns true from
 * doInBackground must call finish itself.
 */
package com.torbelix.android.services;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.VPNProps;

public abstract class BackgroundJob extends AsyncTask<Bundle, Void, Boolean> implements IBackgroundJob {
	public interface BackgroundJobCallback {
		void onJobStarted(@NonNull BackgroundJob job, boolean started);
		void onJobFinished(@NonNull BackgroundJob job, boolean success, @NonNull Bundle retVal);
	}

	@NonNull
	protected final BackgroundJobManager.Job type;
	protected boolean success;
	protected final Bundle retval;

	@SuppressLint("StaticFieldLeak")
	@NonNull
	protected final Context context;
	@Nullable
	final JobParameters jobParameters;
	@NonNull
	protected BackgroundJobCallback callback;

	/**
	 * Bundle key that, when true, skips the timing checks in goodToGo.
	 */
	protected static final String KEY_FORCED = "Key.Tenta.BackgroundJob.Forced";

	protected BackgroundJob(@NonNull final Context context, @Nullable final JobParameters jobParameters,
							@NonNull final BackgroundJobManager.Job type) {
		this.context = context;
		this.jobParameters  = jobParameters;
		this.type = type;

		success = false;
		retval = new Bundle();
	}

	@Override
	public final void start(@NonNull final Bundle params) {
		if (!goodToGo(params.getBoolean(KEY_FORCED, false))) {
			callback.onJobStarted(this, false);
			return;
		}

		// If the ongoing flag cannot be written, the job is reported as not started and never
		// executes.
		try {
			VPNProps.put(context, type.ongoingKey, true);
		} catch (Exception e) {
			callback.onJobStarted(this, false);
			return;
		}

		callback.onJobStarted(this, true);
		execute(params);
	}

	@CallSuper
	@Override
	public void finish() {
		callback.onJobFinished(this, success, retval);
		VPNProps.put(context, type.ongoingKey, false);
		if (success) VPNProps.put(context, type.lastRunKey, System.currentTimeMillis());
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// A true result does not finish the job here, and success stays false until a subclass
		// sets it.
		if (result == null || !result) {
			success = false;
			finish();
		}
	}

	private boolean isRunning() {
		return VPNProps.getBoolean(context, type.ongoingKey, false);
	}

	protected boolean goodToGo(final boolean force) {
		final boolean isRunning = isRunning();
		final long sinceLastRun =
				System.currentTimeMillis() - VPNProps.getLong(context, type.lastRunKey, 0);

		///	Go if it's killed (run more than an hour longer) ////////////////////
		final boolean wentNuts = isRunning && sinceLastRun > type.minPeriodToWait + 3600000L;

		// Worked example for LOCATION (7200000 ms). Not running and 7300000 ms since the last run
		// gives true. Running with 10900000 ms elapsed exceeds 10800000, so a stuck run is
		// restarted. Running with 9000000 ms elapsed gives false.
		return  force || wentNuts
				||  (!isRunning && sinceLastRun > type.minPeriodToWait);
	}

	// Setting callback IMMEDIATELY after construction is the way to go to work properly
	public BackgroundJob setCallback(@NonNull final BackgroundJobCallback jobCallback) {
		callback = jobCallback;
		return this;
	}

	@Override
	public String toString() {
		// This reads callback, so setCallback must have been called first.
		return "Job." + type + "[" + callback.getClass().getSimpleName() + "]";
	}
}
