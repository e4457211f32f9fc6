/*
 * Shows the attention header only while the issue list is non-empty, animating it in and out as
 * the list becomes empty or gains entries.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable

import com.torbelix.android.repo.main.entities.SecurityScanEntity

internal class SecurityScanLandscapeIssuesItem(private val issues: List<SecurityScanEntity>) {
    @Composable
    fun Content() {
        AnimatedVisibility(issues.isNotEmpty()) {
            AttentionHeader()
        }
    }
}
