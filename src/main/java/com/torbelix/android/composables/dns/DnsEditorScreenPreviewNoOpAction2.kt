package com.torbelix.android.composables.dns

/**
 * Does nothing, so the preview action has no side effects.
 */
internal object DnsEditorScreenPreviewNoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
