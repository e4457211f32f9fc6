package com.torbelix.android.composables.cm

/**
 * Empty callback; invoking it has no effect.
 */
private object CmPagePreviewLambda3 : () -> Unit {
    override operator fun invoke() {
    }
}
