package com.torbelix.android.composables.cm

/**
 * Empty (String) callback; the value is ignored.
 */
private object CmPagePreviewLambda4 : (String) -> Unit {
    override operator fun invoke(value: String) {
    }
}
