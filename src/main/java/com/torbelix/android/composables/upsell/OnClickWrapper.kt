/*
 * Click handler that forwards each invocation to onClick; IconButtonContent remembers one per
 * callback.
 */
package com.torbelix.android.composables.upsell

internal class OnClickWrapper(private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() = onClick()
}
