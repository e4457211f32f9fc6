/*
 * Serves as both the DeepRecursiveScope and the completion Continuation of a deep recursive
 * computation, kept as mutable fields. Each callRecursive stores the caller's continuation and the
 * new argument in value, then returns COROUTINE_SUSPENDED rather than calling block itself.
 * Calling a different DeepRecursiveFunction swaps in its block and installs a wrapper continuation
 * that restores the previous block and caller before recording the result. resumeWith clears
 * continuation and stores the final result. The fields are overwritten step by step, so only one
 * step may run at a time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package lang

import kotlin.DeepRecursiveKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class RecursiveScope<T, R>(
    var value: Any?,
    var block: suspend DeepRecursiveScope<*, *>.(Any?) -> Any?,

    ) : DeepRecursiveScope<T, R>(), Continuation<R> {

    /**
     * Continuation to resume with the next result. Overwritten in [callRecursive] functions.
     */

    var continuation: Continuation<Any?>? = this as Continuation<Any?>

    /**
     * Result of the last completed call. [Result.success] keeps the initial marker object itself as the stored value.
     */
    var result: Result<Any?> = Result.success(DeepRecursiveKt.a)


    override suspend fun callRecursive(value: T): R = suspendCoroutineUninterceptedOrReturn { continuation ->
        this.continuation = continuation as Continuation<Any?>
        this.value = value
        COROUTINE_SUSPENDED
    }

    override suspend fun <U, S> DeepRecursiveFunction<U, S>.callRecursive(value: U): S =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val function = this@callRecursive.block as suspend DeepRecursiveScope<*, *>.(Any?) -> Any?
            val currentBlock = this@RecursiveScope.block
            // This is an identity check: recursing into the same block keeps it and needs no
            // restoring wrapper.
            if (function !== currentBlock) {
                this@RecursiveScope.block = function
                // Restores the caller's block and continuation once the other function completes
                this@RecursiveScope.continuation = Continuation(EmptyCoroutineContext) { result ->
                    this@RecursiveScope.block = currentBlock
                    this@RecursiveScope.continuation = continuation as Continuation<Any?>
                    this@RecursiveScope.result = result
                }
            } else {
                this@RecursiveScope.continuation = continuation as Continuation<Any?>
            }
            this@RecursiveScope.value = value
            COROUTINE_SUSPENDED
        }


    override val context: CoroutineContext
        get() {
            return EmptyCoroutineContext
        }

    override fun resumeWith(result: Result<R>) {
        // Only this method sets continuation to null, which separates a finished computation from
        // a pending step.
        continuation = null
        this.result = result
    }
}
