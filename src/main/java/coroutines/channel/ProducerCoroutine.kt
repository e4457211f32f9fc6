/*
 * Backs a producer coroutine that owns a channel: finishing normally closes the channel, and
 * failure or cancellation closes it with the cause.
 */
package coroutines.channel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.handleCoroutineException

@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
internal class ProducerCoroutine<E>(
    parentContext: CoroutineContext, channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, channel, initParentJob = true, active = true),
    ProducerScope<E>
{
    override val isActive: Boolean
        get() = super.isActive

    override fun onCompleted(value: Unit)
    {
        _channel.close() // close channel on completion
    }

    override fun onCancelled(cause: Throwable, handled: Boolean)
    {
        // close returns false if the channel was already closed; the cause is then reported
        // through handleCoroutineException unless it was already handled.
        if (!_channel.close(cause) && !handled)
            handleCoroutineException(context, cause)
    }
}
