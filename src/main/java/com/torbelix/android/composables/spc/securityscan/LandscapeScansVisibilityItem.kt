/*
 * Shows ShieldsText only when the scan list is not empty. AnimatedVisibility animates it in or out
 * when a new instance with a different list replaces this one.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.torbelix.android.repo.main.entities.SecurityScanEntity

class LandscapeScansVisibilityItem(val scans: List<SecurityScanEntity>) : @Composable (LazyItemScope) -> Unit{
    @Composable
    override fun invoke(scope: LazyItemScope) = scope.run {
        AnimatedVisibility(scans.isNotEmpty()) { ShieldsText() }
    }
}
