/*
 * Background job that refreshes stored tiers and sets up a Google store billing helper, finishing
 * only after billing setup reports back. doInBackground initialises ClientUtils, reloads the
 * tiers, and creates or reuses the helper. Helper creation runs on another thread and calls
 * onBillingSetupFinished, which sets success, runs ClientUtils.setup on success, and then calls
 * finish, which disposes the helper.
 */
package com.torbelix.android.services;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientUtils;
import com.torbelix.android.client.model.Store;
import com.torbelix.android.client.model.TierUtils;
import com.torbelix.android.client.model.billing.BillingHelper;
import com.torbelix.android.client.model.billing.BillingResult;

public final class BillingJob extends BackgroundJob implements BillingHelper.OnBillingSetupFinishedListener {
	protected final Store store;
	private BillingHelper helper;

	public BillingJob(@NonNull final Context context, @Nullable final JobParameters jobParameters) {
		super(context, jobParameters, BackgroundJobManager.Job.BILLING);
		store = Store.GOOGLE;
	}

	@Override
	protected boolean goodToGo(boolean force) {
		// The job also runs whenever Client.needsUpdate() is true, regardless of timing or the
		// ongoing flag.
		return super.goodToGo(force) || Client.needsUpdate();
	}

	@Override
	protected Boolean doInBackground(final Bundle... bundles) {
		//	Refresh stored tiers
		ClientUtils.init(context);
		TierUtils.loadTentaTiers(context, TierUtils.PricePointScreen.BACKGROUNDJOB, null);
		if (helper == null) setupHelper();
		else {
			// If setup with the reused helper throws, a new helper is created instead.
			try {
				ClientUtils.setup(helper);
			} catch (Exception e) {
				setupHelper();
			}
		}
		// Returning true keeps BackgroundJob.onPostExecute from finishing the job, so completion
		// waits for billing setup.
		return true;
	}

	@Override
	public void finish() {
		// The helper is released before the base class reports completion and clears the ongoing
		// flag.
		if (helper != null) helper.disposeWhenFinished();
		super.finish();
	}

	private void setupHelper() {
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				helper = store.getHelper(context, BillingJob.this);
			}
		});
	}

	@Override
	public void onBillingSetupFinished(BillingResult result) {
		success = result != null && result.isSuccess();

		if (success) {
			AsyncTask.execute(new Runnable() {
				@Override
				public void run() {
					ClientUtils.setup(helper);
					finish();
				}
			});
		} else {
			finish();
		}
	}
}
