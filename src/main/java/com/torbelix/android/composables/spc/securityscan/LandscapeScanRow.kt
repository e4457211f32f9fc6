/*
 * Supplies a lazy list entry that holds a horizontal LazyRow of scan cards. The row's contents
 * come from LandscapeScanRowsScope, which gets the same scans, context and click callback
 * unchanged.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import com.torbelix.android.repo.main.entities.SecurityScanEntity

class LandscapeScanRow(
    val scans: List<SecurityScanEntity>,
    val context: Context,
    val onItemClick: (SecurityScanEntity) -> Unit
) : @Composable (LazyItemScope) -> Unit{

    @Composable
    override fun invoke(scope: LazyItemScope) = scope.run {
        LazyRow(content = LandscapeScanRowsScope(scans, context, onItemClick))
    }
}
