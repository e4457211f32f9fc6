package com.torbelix.android.composables.cm

/**
 * Empty callback; invoking it has no effect.
 */
private object CmPagePreviewLambda2 : () -> Unit {
    override operator fun invoke() {
    }
}
