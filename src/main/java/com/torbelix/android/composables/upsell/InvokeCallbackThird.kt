/*
 * Function0 adapter that forwards each invocation to the wrapped callback.
 */
package com.torbelix.android.composables.upsell

internal class InvokeCallbackThird(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() = callback()
}
