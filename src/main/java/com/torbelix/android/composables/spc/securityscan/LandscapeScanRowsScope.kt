/*
 * Adds one item per scan entity to a LazyListScope, in list order, and each item is drawn by
 * LandscapeScanItemContent with that entity's own scanType. An empty list adds no items.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import com.torbelix.android.repo.main.entities.SecurityScanEntity

class LandscapeScanRowsScope(
    val scans: List<SecurityScanEntity>,
    val context: Context,
    val onItemClick: (SecurityScanEntity) -> Unit
) : (LazyListScope) -> Unit{

    override fun invoke(scope: LazyListScope) = scope.run {
        scans.forEach { entity ->
            val scanType = entity.scanType
            // A new LandscapeScanItemContent is built and at once invoked with the item's
            // LazyItemScope (this).
            item(content = { LandscapeScanItemContent(context, scanType, onItemClick, entity)(this) })
        }
    }
}
