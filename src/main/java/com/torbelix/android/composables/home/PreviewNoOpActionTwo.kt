/*
 * A second zero-argument callback that does nothing when invoked.
 */
package com.torbelix.android.composables.home

private object PreviewNoOpActionTwo : () -> Unit {
    override fun invoke() { }
}
