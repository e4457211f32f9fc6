/*
 * Function0 adapter whose invoke simply calls the wrapped callback.
 */
package com.torbelix.android.composables.upsell

internal class InvokeCallbackSecond(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() = callback()
}
