/*
 * An empty zero-argument callback whose invocation has no effect.
 */
package com.torbelix.android.composables.home

private object PreviewNoOpActionOne : () -> Unit {
    override fun invoke() { }
}
