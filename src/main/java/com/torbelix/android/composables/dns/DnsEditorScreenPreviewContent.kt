/*
 * Renders the DNS editor screen for previews from values held in reference cells, passing a new
 * View and the no-op callback for both actions.
 */
package com.torbelix.android.composables.dns

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.torbelix.android.dns.Dns
import com.torbelix.android.repo.main.VpnCenterViewModel
import kotlin.jvm.internal.Ref

internal class DnsEditorScreenPreviewContent(
    private val dnsRef: Ref.ObjectRef<Dns>,
    private val viewModelRef: Ref.ObjectRef<VpnCenterViewModel>
) {
    @Composable
    operator fun invoke() {
        val context = LocalContext.current
        // Each cell is read during composition, and an empty cell throws, so both must be set
        // before this composes.
        DnsEditorScreen(
            View(context),
            dnsRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property dns has not been initialized"),
            viewModelRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property vpnCenterViewModel has not been initialized"),
            DnsEditorScreenPreviewNoOpAction,
            DnsEditorScreenPreviewNoOpAction
        )
    }
}
