package com.torbelix.android.composables.spc.securityscan

/**
 * No-op action for the portrait preview.
 */
internal object SecurityScanHeaderPortraitPreviewNoOp: () -> Unit {
    /**
     * Deliberately empty, so invoking it in the preview has no side effects.
     */
    override fun invoke() { }
}
