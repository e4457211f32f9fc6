/*
 * Runs one tunnel operation on the looper thread and reports a BlockingTaskResponse to its
 * observer whether the call ran, was skipped or threw. Subclasses supply blockingCall, and run
 * decides whether to invoke it from blockingNeedsActiveTunnel and the callback's active tunnel.
 */
package com.torbelix.android.services.mimic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import wrapper.MimicTunnel;

public abstract class BlockingTask extends MimicTask {
	final static int NO_TUNNEL = -1;
	final static int HAVE_TUNNEL = 0;
	final static int SYSCALL_SUCCESS = 0;
	final static int WRAP_OP_FAILURE = -1;

	@NonNull
	protected final BlockingTaskObserver observer;

	BlockingTask(@NonNull BlockingTaskObserver observer) {
		this.observer = observer;
	}

	@Override
	final boolean run(@NonNull MimicManager.MimicLooper.MimicLooperCallback callback) {
		BlockingTaskResponse response = new BlockingTaskResponse();
		boolean needsTunnel = blockingNeedsActiveTunnel();
		if (callback.activeTunnel != null) {
			response.tunnelState = HAVE_TUNNEL;
		}
		// The call runs when no tunnel is needed, or when a tunnel exists and reports connected.
		// Otherwise the default goes out, with response WRAP_OP_FAILURE and tunnelState NO_TUNNEL,
		// or HAVE_TUNNEL if set above.
		if ((!needsTunnel || callback.activeTunnel != null) && (!needsTunnel || callback.activeTunnel.isConnected())) {
			try {
				response = blockingCall(callback.activeTunnel != null ? callback.activeTunnel.tunnel : null);
			} catch (Exception e) {
				// the default response is reported on failure
			}
		}

		// This is reached even after an exception, so a waiting observer is released.
		observer.update(null, response);
		return true;
	}

	public static String tunnelStateToString(int tunnelState) {
		switch (tunnelState) {
			case HAVE_TUNNEL:
				return "Active";
			case NO_TUNNEL:
				return "Null";
			default:
				return "NaN";
		}
	}

	@Override
	public final boolean preRun(boolean hasReconnectTask) {
		// do nothing
		return true;
	}

	/**
	 * Subclasses return false here when blockingCall can work with a null tunnel.
	 */
	boolean blockingNeedsActiveTunnel() {
		return true;
	}

	@NonNull
	abstract BlockingTaskResponse blockingCall(@Nullable MimicTunnel nullableTunnel) throws Exception;
}
