/*
 * Schedules a one-off background sync of billing data for a store and exposes its progress.
 * enqueue submits a unique work request named after the tag and the store, passes the store's
 * ordinal as input, and returns a Flow of the first WorkInfo held under that name. When the worker
 * runs, it rebuilds the store from the ordinal and asks it for a billing helper. It then calls
 * ClientUtils.setup with that helper, either at once if the helper is already ready or later from
 * the setup-finished callback on the sync thread.
 */
package com.torbelix.android.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import kotlinx.coroutines.flow.Flow;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.torbelix.android.client.model.BillingUtils;
import com.torbelix.android.client.model.ClientUtils;
import com.torbelix.android.client.model.Store;
import com.torbelix.android.client.model.billing.BillingHelper;
import com.torbelix.android.utils.AppExecutor;

final class BillingSyncJob implements BackgroundJob {

    final private Store store;

    private BillingSyncJob(Store store) {
        this.store = store;
    }

    static BillingSyncJob google() {
        return new BillingSyncJob(Store.GOOGLE);
    }

    @Override
    public Flow enqueue(Context context) {

        final String jobTag = getTag();
        // For the google factory this gives "sync-billing-google".
        final String jobName = jobTag + "-" + store.name().toLowerCase();
        final WorkManager workManager = WorkManager.getInstance();

        // The ordinal is what gets stored, so the order of the Store constants must not change
        // between enqueueing and running.
        OneTimeWorkRequest syncRequest =
                new OneTimeWorkRequest.Builder(BillingSyncTask.class)
                        .addTag(jobTag)
                        .setInputData(new Data.Builder()
                                .putInt(BillingSyncTask.KEY_STORE, store.ordinal())
                                .build())
                        .build();


        // KEEP leaves any pending or running work of the same name in place and drops this
        // request. That is why the name is followed below rather than this request's id.
        workManager.enqueueUniqueWork(jobName, ExistingWorkPolicy.KEEP, syncRequest);

        LiveData<WorkInfo> workInfo = Transformations.map(
                workManager.getWorkInfosForUniqueWorkLiveData(jobName),
                infos -> infos == null || infos.isEmpty() ? null : infos.get(0));
        return FlowLiveDataConversions.asFlow(workInfo);
    }

    @Override
    public String toString() {
        return "BILLING sync for " + store;
    }

    @Override
    public String getTag() {
        return "sync-billing";
    }

    /**
     * Billing related data sync task.
     */
    public static final class BillingSyncTask extends Worker
            implements BillingUtils.OnBillingSetupFinishedListener {

        private static final String KEY_STORE = "store";

        private Store store;
        private BillingHelper helper;

        public BillingSyncTask(
                @NonNull Context context,
                @NonNull WorkerParameters params) {

            super(context, params);
        }

        @Override
        public Result doWork() {

            // Falls back to GOOGLE when the input data has no store.
            store = Store.values()[getInputData().getInt(KEY_STORE, Store.GOOGLE.ordinal())];

            if (helper == null) {
                setupHelper();
            }

            if (helper != null && helper.isReady()) {
                try {
                    ClientUtils.setup(helper);
                } catch (Exception e) {
                    // If setup throws, a new helper is requested, and its own setup-finished
                    // callback can run ClientUtils.setup again.
                    setupHelper();
                }
            }

            // Reports success whether or not setup ran, so WorkManager does not retry this
            // request.
            return Result.success();
        }

        private void setupHelper() {
            helper = store.getHelper(getApplicationContext(), this);
        }

        @Override
        public void onBillingSetupFinished(boolean success) {
            if (success) {
                // Setup is moved onto the sync thread rather than run on whatever thread delivers
                // the callback.
                AppExecutor.syncThread().execute(() -> ClientUtils.setup(helper));
            }
        }
    }
}
