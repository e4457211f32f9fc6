/*
 * JobScheduler service that runs every BackgroundJobManager job on a periodic system job and tells
 * the scheduler when they have all stopped. onStartJob starts the jobs on a background thread with
 * this service as their callback. onJobStarted and onJobFinished track each job type in
 * runningJobs. Once isDone finds none marked as running, jobFinished is called, asking for a
 * reschedule only if onStopJob had cancelled the work.
 */
package com.torbelix.android.services;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.HashMap;

public class BackgroundJobService extends JobService implements BackgroundJob.BackgroundJobCallback {
	/**
	 * Maps each job type that has reported so far to whether it is still running; types that have
	 * not reported are not considered by isDone.
	 */
	private final HashMap<BackgroundJobManager.Job,Boolean> runningJobs = new HashMap<>();
	private boolean isWorking = false, jobCancelled = false;

	public static final int BACKGROUND_JOB_SERVICE = 1101;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public boolean onStartJob(final JobParameters params) {
		isWorking = true;
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				BackgroundJobManager.start(getApplicationContext(), params,
						BackgroundJobManager.createBundle(false), BackgroundJobService.this);
			}
		});
		// Returning true tells the system the work continues until jobFinished is called.
		return isWorking;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		jobCancelled = true;
		final boolean needsReschedule = isWorking;
		isWorking = false;
		// A reschedule is requested only when the stop arrives while work is still marked as in
		// progress.
		jobFinished(params, needsReschedule);
		return needsReschedule;
	}

	@Override
	public void onJobStarted(@NonNull final BackgroundJob job, boolean success) {
		runningJobs.put(job.type, success);
		// A job that failed to start is stored as false, so if every reported job is false the
		// system job ends at once.
		if (isDone()) jobFinished(job.jobParameters, jobCancelled);
	}

	@Override
	public void onJobFinished(@NonNull final BackgroundJob job, final boolean success, @NonNull final Bundle retVal) {
		runningJobs.put(job.type, false);

		if (isDone()) {
			isWorking = false;
			jobFinished(job.jobParameters,  jobCancelled);
		}
	}

	static void setupJobService(final Context context) {
		final JobScheduler jobScheduler =
				(JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		if (jobScheduler != null) {

			final JobInfo.Builder builder =
					new JobInfo.Builder(
							BACKGROUND_JOB_SERVICE,
							new ComponentName(context, BackgroundJobService.class.getName()))
							.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// On N and later this sets a one-hour interval with a two-hour flex value; earlier
				// releases get a one-hour interval only.
				builder.setPeriodic(3600000L, 7200000L);
			} else {
				builder.setPeriodic(3600000L);
			}

			jobScheduler.schedule(builder.build());
		}
	}

	private boolean isDone() {
		synchronized (runningJobs) {
			// An empty map, as before any job has reported, counts as done.
			if (runningJobs.isEmpty()) return true;
			for (final Boolean value : runningJobs.values())
				if (value)  return false;
			return true;
		}
	}
}
