/*
 * Another file-private callback that does nothing whenever it is invoked.
 */
package com.torbelix.android.composables.home

private object PreviewNoOpTwo : () -> Unit {
    override fun invoke() {}
}
