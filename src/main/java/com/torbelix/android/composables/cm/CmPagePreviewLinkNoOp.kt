/*
 * Defines one shared callback that ignores the URL it receives; being private, it is reachable
 * only in this file.
 */
package com.torbelix.android.composables.cm

private object CmPagePreviewLinkNoOp : (String) -> Unit {
    override operator fun invoke(url: String) {
    }
}
