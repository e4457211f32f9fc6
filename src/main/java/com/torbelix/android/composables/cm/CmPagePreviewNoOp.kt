/*
 * Defines one shared no-argument callback that does nothing; being private, it is reachable only
 * in this file.
 */
package com.torbelix.android.composables.cm

private object CmPagePreviewNoOp : () -> Unit {
    override operator fun invoke() {
    }
}
