/*
 * Starts the XWalk runtime's asynchronous initialization on the first listen call and delivers
 * onWarmedUp to every waiting callback once it completes. The static warmSync lock guards all
 * shared state, and the initializer reports back through the XWalkInitListener methods. A failed
 * or cancelled start clears warmingUp and leaves queued callbacks in place, so the next listen
 * call starts a new attempt.
 */
package com.torbelix.android;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.torbelix.xwalk.refactor.XWalkPreferences;

import java.util.ArrayList;

import org.xwalk.core.XWalkInitializer;

public class XWalkWarmup implements XWalkInitializer.XWalkInitListener {

	public interface WarmupCallback {

		void onWarmedUp();
	}

	public static XWalkWarmup getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {

		static final XWalkWarmup INSTANCE = new XWalkWarmup();
	}

	private static final Object warmSync = new Object();

	private boolean warmedUp = false;
	private boolean warmingUp;
	private final ArrayList<WarmupCallback> callbacks = new ArrayList<>();

	private XWalkWarmup() {
	}

	public void listen(@NonNull String TAG, @NonNull Context context, @NonNull WarmupCallback callback) {
		synchronized (warmSync) {
			if (warmedUp) {
				// Once warmed up, the callback runs at once on the caller's thread while warmSync
				// is held.
				callback.onWarmedUp();
			} else {
				callbacks.add(callback);
				if (!warmingUp) {
					new XWalkInitializer(this, context).initAsync();
					warmingUp = true;
				}
			}
		}
	}

	@Override
	public void onXWalkInitStarted() {
		// no handling
	}

	@Override
	public void onXWalkInitCancelled() {
		synchronized (warmSync) {
			warmingUp = false;
		}
	}

	@Override
	public void onXWalkInitFailed() {
		synchronized (warmSync) {
			warmingUp = false;
		}
	}

	@Override
	public void onXWalkInitCompleted() {
		synchronized (warmSync) {
			// Preferences are set before warmedUp becomes true and before any callback runs.
			setup();
			warmedUp = true;
			broadcastWarmedUp();
			warmingUp = false;
		}
	}

	private void setup() {
		// Animatable XWalk views only up to API 23
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			XWalkPreferences.setValue("animatable-xwalk-view", true);
		} else {
			XWalkPreferences.setValue("animatable-xwalk-view", false);
		}
	}

	private void broadcastWarmedUp() {
		while (!callbacks.isEmpty()) {
			try {
				// Each callback is removed before it runs, and its exceptions are dropped, so one
				// failure cannot stop the others or leave that callback queued for a second call.
				callbacks.remove(0).onWarmedUp();
			} catch (Exception ignored) {
			}
		}
	}

	public boolean isWarmedUp() {
		return warmedUp;
	}
}
