/*
 * Runs one-time storage initialization on a background thread and lets callers learn when it is
 * done. init starts InitTask, which initializes the MetaFsHelpers history, cookie and cache
 * helpers, grinds the cache when the saved version is older, and then marks the singleton
 * initialized. At that point, callbacks registered earlier through listen run on the main thread
 * and blocked await callers are woken; later listen calls run their callback at once. The instance
 * monitor guards all of this state.
 */
package com.torbelix.android;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.data.props.PrefProps;

import java.util.ArrayList;
import java.util.List;

public class XWalkExtensionsInit {

	public static XWalkExtensionsInit getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {

		static final XWalkExtensionsInit INSTANCE = new XWalkExtensionsInit();
	}

	/**
	 * Five minutes in nanoseconds: 5 * 60 * 1,000,000,000 = 300,000,000,000.
	 */
	private static final long AWAIT_MAX_NANOS = 5L * 60 * 1_000_000_000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<Runnable> callbacks = new ArrayList<>();

	private boolean initialized = false;

	public synchronized void init(@NonNull Context context) {
		// Each call starts a new task on the shared thread pool.
		new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
	}

	public synchronized void listen(@NonNull Runnable callback) {
		if (initialized) {
			// Callbacks run on the main thread: directly when the caller is already on it,
			// otherwise posted through mainHandler.
			runCallback(callback);
		} else {
			callbacks.add(callback);
		}
	}

	public synchronized boolean isInitialized() {
		return initialized;
	}

	private synchronized void setInitialized() {
		initialized = true;
		for (Runnable callback : callbacks) {
			runCallback(callback);
		}
		callbacks.clear();
		// Wakes the threads blocked in await.
		notifyAll();
	}

	public synchronized boolean await() {
		long t0 = System.nanoTime();
		while (!initialized) {
			try {
				// Waits in one-minute slices, releasing the monitor so setInitialized can run. The
				// elapsed-time check stops waiting once more than five minutes have passed, and an
				// interrupt stops it at once; either way the method returns false if
				// initialization has not happened.
				wait(60 * 1_000);
				if (System.nanoTime() - t0 > AWAIT_MAX_NANOS) {
					break;
				}
			} catch (InterruptedException e) {
				break;
			}
		}
		return initialized;
	}

	private void runCallback(@NonNull Runnable callback) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			callback.run();
		} else {
			mainHandler.post(callback);
		}
	}

	private static final class InitTask extends AsyncTask<Context, Void, Void> {

		@Override
		protected Void doInBackground(Context... params) {
			Context context = params[0];

			// Force initialization.
			MetaFsHelpers.HISTORY_HELPER.init(context);
			MetaFsHelpers.COOKIE_HELPER.init(context);
			MetaFsHelpers.CACHE.init(context);

			// Grind the cache once when the saved app version is older than this one.
			int oldVersion = PrefProps.getInt(context, "tenta.saved_app_version", 0);
			// The version write sits inside the try, so if grinding throws, the saved version
			// stays old and the grind is tried again on the next init.
			if (2122 > oldVersion) {
				try {
					MetaFsHelpers.CACHE.grind();
					PrefProps.put(context, "tenta.saved_app_version", 2122);
				} catch (Exception e) {
				}
			}

			// Reached even when grinding failed, so waiting callers are still released.
			getInstance().setInitialized();

			return null;
		}
	}
}
