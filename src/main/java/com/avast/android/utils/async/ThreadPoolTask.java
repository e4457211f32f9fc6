package com.avast.android.utils.async;

import android.os.AsyncTask;

/**
 * Used to run asynchronous task in thread pool, not serialized as in {@link AsyncTask}.
 */
@Deprecated
public abstract class ThreadPoolTask extends AsyncTask<Void, Void, Void> {
    /**
     * Runs in background
     */
    public abstract void inBackground();

    @Override
    public final Void doInBackground(Void... params) {
        // doInBackground is final, so subclasses put work in inBackground; the result is always
        // null.
        inBackground();
        return null;
    }

    /**
     * Starts execution with {@link AsyncTask#THREAD_POOL_EXECUTOR}
     */
    public void start() {
        // Tasks started here may run in parallel with each other.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
