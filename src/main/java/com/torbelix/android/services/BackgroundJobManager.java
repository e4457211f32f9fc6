/*
 * Static entry point that starts background jobs. Job lists each kind of job with its VPNProps key
 * pair and minimum wait. start walks the requested kinds, defaulting to all of them and to a no-op
 * callback; for each one it either launches a service or creates a BackgroundJob, sets the
 * callback and starts it. warmup schedules BackgroundJobService and registers a listener that
 * force-restarts the notification job. checkStartup runs every job once in an AsyncTask when no
 * location is set up, throttled by TentaActivityStartupTask.isValid.
 */
package com.torbelix.android.services;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.services.messaging.DynamicCardJob;
import com.torbelix.android.services.messaging.NotificationJob;
import com.torbelix.android.services.vpncenter.LocationJob;
import com.torbelix.android.services.vpncenter.LocationWrapper;

import java.util.List;

/**
 *  Triggers background jobs based on specs.
 */
public final class BackgroundJobManager {

	private BackgroundJobManager() throws Exception {
		throw new UnsupportedOperationException("BackgroundJobManager cannot be instantiated!");
	}

	public enum Job {
		/**
		 * The third value is the minimum wait in milliseconds, compared in BackgroundJob.goodToGo.
		 * No constant here has a service class, so every kind runs as a BackgroundJob instance.
		 */
		LOCATION(       "Tenta.BG.Location",    null,                           7200000),
		NOTIFICATION(   "Tenta.BG.Notification",null,                           1800000),
		DYNAMICCARD(    "Tenta.BG.DynamicCard", null,                           86400000),
		BILLING(        "Tenta.BG.Billing",     null,                           21600000);

		private static final String SUFFIX_ONGOING = ".Ongoing";
		private static final String SUFFIX_LASTRUN = ".LastRun";
		final long minPeriodToWait;
		final String ongoingKey;
		final String lastRunKey;
		@Nullable
		final Class<?> serviceClass;

		Job(final String tentaKey, final Class<?> serviceClass, final int minPeriodToWaitMs) {
			minPeriodToWait = minPeriodToWaitMs;
			// Keys are built by suffix; for example, LOCATION gets "Tenta.BG.Location.Ongoing" and
			// "Tenta.BG.Location.LastRun".
			ongoingKey   = tentaKey + SUFFIX_ONGOING;
			lastRunKey  = tentaKey + SUFFIX_LASTRUN;
			this.serviceClass = serviceClass;
		}

		@NonNull
		private BackgroundJob instantiate(@NonNull final Context context, @Nullable final JobParameters params) {
			// Any kind other than the three tested here falls through to NotificationJob, so a new
			// constant needs its own branch.
			return  this == LOCATION ?       new LocationJob(context, params) :
					this == DYNAMICCARD ?    new DynamicCardJob(context, params) :
					this == BILLING ?        new BillingJob(context, params) :
													new NotificationJob(context, params);
		}

		/**
		 * Returns true only when a service class exists, is not already running, and startService
		 * confirms the start. In every other case, including an already running service, the
		 * caller runs the job in-process.
		 */
		private boolean startedFromService(@NonNull final Context context, @NonNull final Bundle extras) {
			if (serviceClass != null && !isServiceRunning(context, serviceClass)) {
				final Intent intent = new Intent(context, serviceClass);
				intent.putExtras(extras);
				return startService(context, intent);
			}
			return false;
		}

		public long getMinPeriodToWait() {
			return minPeriodToWait;
		}
	}

    /////    Initialization    ____________________________________________________

	public static void warmup(@NonNull final Context context) {
		BackgroundJobService.setupJobService(context);
		setupListeners(context);
	}

	public static void checkStartup(@NonNull final Context context) {
		// A new startup task is created only when none exists, or when the last one is neither
		// running nor finished within the past 60 seconds.
		if (startupTask == null || !startupTask.isValid()) {
			startupTask = new TentaActivityStartupTask();
			startupTask.execute(context);
		}
	}

    ////    Background job starting    ___________________________________________

	public static void start(@NonNull final Context context, @Nullable final JobParameters jobParams, @NonNull final Bundle extras,
							 @Nullable final BackgroundJob.BackgroundJobCallback callback, final Job...jobs) {

		BackgroundJob.BackgroundJobCallback mCallback = callback;
		Job[] mJobs = jobs;

		if (callback == null)   mCallback = defaultCallback;
		// Calling with no job arguments yields an empty varargs array, which selects every Job.
		if (jobs == null || jobs.length <= 0) mJobs = Job.values();

		for (final Job job : mJobs)
			if (!job.startedFromService(context, extras))
				job.instantiate(context, jobParams).setCallback(mCallback).start(extras);
	}

	public static void start(@NonNull final Context context, final boolean isForced, final Job...jobs) {
		start(context, null, createBundle(isForced), null, jobs);
	}

	/**
	 * Builds the extras that BackgroundJob.start reads through KEY_FORCED.
	 */
	public static Bundle createBundle(final boolean isForced) {
		final Bundle bundle = new Bundle();
		bundle.putBoolean(BackgroundJob.KEY_FORCED, isForced);
		return bundle;
	}

    ////    Startup task, works in an AsyncTask    _
	///
	/// Starts all background jobs when no location is set up

	private static TentaActivityStartupTask startupTask;

	private static final class TentaActivityStartupTask extends AsyncTask<Context, Void, Boolean> {
		private long finished;

		@Override
		protected Boolean doInBackground(final Context... params) {
			if (params != null && params.length > 0) {
				final Context context = params[0];
				// These jobs are not forced, so each still passes through its own goodToGo timing
				// check.
				if (context != null && !LocationWrapper.isSetUp()) {
					start(context, false);
					return true;
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			// The finish time feeds the 60-second window in isValid.
			finished = System.currentTimeMillis();
			super.onPostExecute(aBoolean);
		}

		private boolean isValid() {
			return     getStatus().equals(Status.RUNNING)
					|| (finished > 0 && System.currentTimeMillis() - finished < 60000L);
		}
	}

	/**
	 * No-op callback used whenever start receives a null callback.
	 */
	private static final DefaultBackgroundJobCallback defaultCallback = new DefaultBackgroundJobCallback();
	private static class DefaultBackgroundJobCallback implements BackgroundJob.BackgroundJobCallback {
		@Override
		public void onJobStarted(@NonNull BackgroundJob job, boolean started) {
		}

		@Override
		public void onJobFinished(@NonNull BackgroundJob job, boolean success, @NonNull Bundle retVal) {
		}
	}

    ////    Service tasks for specific Jobs    _________________________________

	public static boolean startService(@NonNull final Context context, final Class serviceClass) {
		return startService(context, new Intent(context, serviceClass));
	}

	public static boolean startService(@NonNull final Context context, final Intent intent) {
		try {
			final ComponentName result = context.startService(intent);
			// Counts as started only if the platform returns the same component the intent
			// targets; a null reply or an exception gives false.
			return result != null && result.equals(intent.getComponent());
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isServiceRunning(@NonNull final Context context,
											final Class<?> serviceClass) {
		final ActivityManager manager =
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningServiceInfo> runningServices;
		// Integer.MAX_VALUE asks for as many running services as are available, and matching is by
		// fully qualified class name.
		if (manager != null && (runningServices = manager.getRunningServices(
				Integer.MAX_VALUE)) != null) {
			for (ActivityManager.RunningServiceInfo service : runningServices)
				if (serviceClass.getName().equals(service.service.getClassName()))
					return true;
		}
		return false;
	}

	//	Restarts the notification job whenever notification sites change
	private static void setupListeners(@NonNull final Context context) {
		ATentaDataSource.registerDataChangedListener(new ATentaDataSource.OnDataChangedListener() {
			@Override
			public ITentaData.Type[] getDataTypes() {
				return new ITentaData.Type[]{ITentaData.Type.NOTIFICATION_SITE};
			}

			@Override
			public <T extends ITentaData> void onDataChanged(@NonNull ATentaDataSource.Operation operation,
															 @NonNull ITentaData.Type type, @Nullable T data) {
				// The restart is forced, so it ignores both the minimum wait and the ongoing flag.
				BackgroundJobManager.start(context, true, Job.NOTIFICATION);
			}
		});
	}
}
