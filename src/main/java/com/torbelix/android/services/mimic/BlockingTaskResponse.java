package com.torbelix.android.services.mimic;

import android.support.annotation.Nullable;

/**
 * The defaults mean "no tunnel, failed". The fields are volatile because the looper thread writes
 * them and the waiting thread reads them.
 */
final class BlockingTaskResponse {
	/**
	 * Represents the state of the {@link wrapper.MimicTunnel} object when executing a
	 * {@link BlockingTask}.
	 */
	protected volatile int tunnelState = BlockingTask.NO_TUNNEL;
	protected volatile int response = BlockingTask.WRAP_OP_FAILURE;
	@Nullable
	protected volatile Object data = null;

	BlockingTaskResponse() {
	}

	/**
	 * Results built here come from a call made with a tunnel, so the state is HAVE_TUNNEL.
	 */
	BlockingTaskResponse(int response) {
		tunnelState = BlockingTask.HAVE_TUNNEL;
		this.response = response;
	}

	@Override
	public String toString() {
		return response + (data == null ? "has no" : "has") + " data: " + ((data instanceof String) ? data : "");
	}
}
