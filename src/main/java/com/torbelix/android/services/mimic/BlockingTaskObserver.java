/*
 * Carries a task's result from the looper thread back to the thread waiting on the latch. update
 * copies the three fields into the response object the caller owns, then counts down the latch.
 */
package com.torbelix.android.services.mimic;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;

final class BlockingTaskObserver implements Observer {
	private final BlockingTaskResponse blockingTaskResponse;
	private final CountDownLatch latch;
	final String taskName;

	BlockingTaskObserver(String taskName, BlockingTaskResponse blockingTaskResponse, CountDownLatch latch) {
		this.taskName = taskName;
		this.blockingTaskResponse = blockingTaskResponse;
		this.latch = latch;
	}

	@Override
	public void update(Observable o, Object arg) {
		if (arg instanceof BlockingTaskResponse) {
			BlockingTaskResponse response = (BlockingTaskResponse) arg;
			blockingTaskResponse.tunnelState = response.tunnelState;
			blockingTaskResponse.response = response.response;
			blockingTaskResponse.data = response.data;
		}
		// This runs even when arg is not a response, so the waiter is still released and the
		// caller's defaults stay unchanged.
		latch.countDown();
	}
}
