/*
 * Supplies a callback that takes no arguments and does nothing.
 */
package com.torbelix.android.composables.commons

@Suppress("FunctionName")
private fun AddressBarPreviewNoOp(): () -> Unit {
    return fun() {}
}
