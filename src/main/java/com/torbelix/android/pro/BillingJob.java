/*
 * Sets up an in-app billing helper in the background and passes it to Utils. doInBackground either
 * reuses an existing helper or builds a new one on another thread. The setup callback records
 * whether setup worked, hands the helper to Utils.setup on success, and then finishes the job.
 * Finishing the job disposes of the helper.
 */
package com.torbelix.android.pro;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.pro.util.IabHelper;
import com.torbelix.android.pro.util.IabResult;
import com.torbelix.android.pro.util.Utils;
import com.torbelix.android.services.BackgroundJob;
import com.torbelix.android.services.BackgroundJobManager;

public final class BillingJob extends BackgroundJob implements IabHelper.OnIabSetupFinishedListener{
    public BillingJob(@NonNull Context context, @Nullable JobParameters parameters) {
        super(context, parameters, BackgroundJobManager.Job.BILLING);
    }

    private IabHelper helper;

    @Override
    protected Boolean doInBackground(Bundle... params) {
        Utils.init(context);
        if (helper == null){
            // First run: there is no helper yet, so one is created and set up asynchronously.
            setupHelper();
        } else {
            try {
                Utils.setup(context, helper);
            } catch (Exception e) {
                // If reusing the existing helper throws, a fresh one is built instead of failing
                // the job.
                setupHelper();
            }
        }
        // true only means work was started; the real outcome arrives later in onIabSetupFinished.
        return true;
    }

    @Override
    public void finish() {
        if (helper != null){
            helper.disposeWhenFinished();
        }
        super.finish();
    }

    private void setupHelper(){
        AsyncTask.execute(new Runnable(){
            @Override
            public void run() {
                helper = new IabHelper(context, Utils.API_PUBLIC_KEY);
                helper.startSetup(BillingJob.this);
            }
        });
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // A null result counts as failure, and finish runs either way so the job never stays open.
        success = result != null && result.isSuccess();
        if (success){
            Utils.setup(context, helper);
        }
        finish();
    }
}
