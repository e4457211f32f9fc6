/*
 * Draws one scan card in the landscape row. It builds a margin from the scan item dimensions and
 * loads the icon for the scan type. It then passes both, with the type's pro flag, to
 * ListItemSecurityScanPassed. The click is a LandscapeScanItemClick bound to this entity, so
 * tapping the card reports its own entity to onItemClick.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.torbelix.android.R
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.models.ScanType

class LandscapeScanItemContent(
    val context: Context,
    val scanType: ScanType,
    val onItemClick: (SecurityScanEntity) -> Unit,
    val entity: SecurityScanEntity
) : @Composable (LazyItemScope) -> Unit{

    @Composable
    override fun invoke(scope: LazyItemScope) = scope.run {
        // The same horizontal margin is on both sides, so two neighbouring cards in the row are
        // spaced by twice that margin.
        val modifier = Modifier.padding(
            dimensionResource(R.dimen.scan_item_hmargin),
            dimensionResource(R.dimen.scan_item_vmargin),
            dimensionResource(R.dimen.scan_item_hmargin),
            dimensionResource(R.dimen.scan_item_vmargin)
        )
        val painter = painterResource(scanType.iconRes)
        ListItemSecurityScanPassed(context, modifier, painter, scanType, scanType.pro, LandscapeScanItemClick(onItemClick, entity))
    }
}
