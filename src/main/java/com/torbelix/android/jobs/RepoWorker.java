/*
 * Base WorkManager worker whose awaitRepos blocks the worker thread until AppVM reports the
 * repositories ready.
 */
package com.torbelix.android.jobs;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.torbelix.android.repo.AppVM;

import java.util.concurrent.CountDownLatch;

public abstract class RepoWorker extends Worker {
    public RepoWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    boolean awaitRepos() {
        try {
            CountDownLatch cdl = new CountDownLatch(1);
            // The wait has no timeout; only an exception such as an interruption returns false.
            AppVM.onReposReady(cdl::countDown);

            cdl.await();
            return true;
        } catch (Exception ignored) {
        }

        return false;
    }
}
