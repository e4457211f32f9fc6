package coroutines.channel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.handleCoroutineException

@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
internal open class ActorCoroutine<E>(
    parentContext: CoroutineContext, channel: Channel<E>, active: Boolean
) : ChannelCoroutine<E>(parentContext, channel, initParentJob = false, active = active),
    ActorScope<E>
{
    /**
     * The parent job is attached here because the super call passes initParentJob = false.
     */
    init { initParentJob(parentContext[Job]) }

    /**
     * Failures go to the context's exception handler; returning true marks them handled.
     */
    override fun handleJobException(exception: Throwable): Boolean
    {
        handleCoroutineException(context, exception)
        return true
    }

    /**
     * Runs as the job starts cancelling or failing; a null cause stays null, so the channel is
     * cancelled without a given exception.
     */
    override fun onCancelling(cause: Throwable?)
    {
        val exception =
            // a CancellationException cause is reused, any other cause gets wrapped
            cause?.let { it as? CancellationException ?: CancellationException("$classSimpleName was cancelled", it) }
        _channel.cancel(exception)
    }
}
