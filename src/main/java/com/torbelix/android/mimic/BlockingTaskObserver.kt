/*
 * Copies the tunnel state, response and data from a BlockingTaskResponse argument into the
 * caller's shared response, then counts down the latch in every case, so a waiting caller resumes
 * even when arg is another type.
 */
package com.torbelix.android.mimic

import java.util.Observable
import java.util.Observer
import java.util.concurrent.CountDownLatch

/**
 * Passed when creating all required blocking wraps from [IBrowserManager].
 */
class BlockingTaskObserver(
    val taskName: String,
    val blockingTaskResponse: BlockingTaskResponse,
    val latch: CountDownLatch
) : Observer {

    override fun update(o: Observable?, arg: Any) {
        if (arg is BlockingTaskResponse) {
            blockingTaskResponse.tunnelState = arg.tunnelState
            blockingTaskResponse.response = arg.response
            blockingTaskResponse.data = arg.data
        }
        latch.countDown()
    }
}
