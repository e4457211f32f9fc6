/*
 * Makes an actor lazy: it is created inactive, and each way of using its channel calls start
 * before delegating to ActorCoroutine, so the block runs once the channel is first used. Calls to
 * start after the job is active do nothing, so later sends go straight through.
 */
package coroutines.channel

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.selects.SelectClause2
import kotlinx.coroutines.selects.SelectInstance

@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
@Suppress("OPT_IN_USAGE")
internal class StartOnUseActorCoroutine<E>(
    parentContext: CoroutineContext, channel: Channel<E>, block: suspend ActorScope<E>.() -> Unit
) : ActorCoroutine<E>(parentContext, channel, active = false),
    SelectClause2<E, SendChannel<E>>
{
    var continuation: Continuation<Unit> =
        block.createCoroutineUnintercepted(receiver = this, completion = this)

    /**
     * Runs the actor's block; the actor is started by the first send, offer, select or close.
     */
    override fun onStart() = continuation.startCoroutineCancellable(this)

    /**
     * onSend returns this object, so a select on the actor goes through registerSelectClause2
     * below and starts it.
     */
    @Suppress("UNCHECKED_CAST")
    override val onSend: SelectClause2<E, SendChannel<E>>
        get() = this

    override fun <R> registerSelectClause2(select: SelectInstance<R>, element: E, block: suspend (SendChannel<E>) -> R)
    {
        start()
        // super.onSend is the parent's clause rather than this object, so the call does not
        // recurse.
        super.onSend.registerSelectClause2(select, element, block)
    }

    override fun trySend(element: E): ChannelResult<Unit>
    {
        start()
        return super.trySend(element)
    }

    override suspend fun send(element: E)
    {
        start()
        return super.send(element)
    }

    override fun offer(element: E): Boolean
    {
        start()
        return super.offer(element)
    }

    override fun close(cause: Throwable?): Boolean
    {
        // close runs before start, so a block started here already sees the channel closed and can
        // drain it and then finish.
        val closed = super.close(cause)
        start()
        return closed
    }
}
