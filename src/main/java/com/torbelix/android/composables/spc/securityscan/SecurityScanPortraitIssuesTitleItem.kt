/*
 * Shows the attention header above the issue list with an animated appear and disappear, only
 * while the entity list passed in is non-empty.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable

import com.torbelix.android.repo.main.entities.SecurityScanEntity

internal class SecurityScanPortraitIssuesTitleItem(
    private val entities: List<SecurityScanEntity>
) {
    @Composable
    fun Content() {
        AnimatedVisibility(
            visible = entities.isNotEmpty(),
            content = { AttentionHeader() }
        )
    }
}
