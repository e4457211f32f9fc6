/*
 * Runs a producer block lazily for a broadcast channel: the job is created inactive and begins
 * when something starts it, such as opening a subscription.
 */
package coroutines.channel

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
internal class BroadcastProducerCoroutine<E>(
    parentContext: CoroutineContext, channel: BroadcastChannel<E>,
    block: suspend ProducerScope<E>.() -> Unit
) : BroadcastCoroutine<E>(parentContext, channel, active = false)
{
    /**
     * This coroutine is both the block's receiver and its completion, so finishing the block
     * completes this job.
     */
    val continuation: Continuation<Unit> =
        block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun onStart() = continuation.startCoroutineCancellable(this)
    /**
     * The subscription is opened before start, so it is registered before the block can send
     * anything.
     */
    override fun openSubscription(): ReceiveChannel<E> {
        // open subscription _first_
        val subscription = _channel.openSubscription()
        start()
        return subscription
    }
}
