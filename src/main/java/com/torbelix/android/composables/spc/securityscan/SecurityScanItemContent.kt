/*
 * Draws one list row for a scan that passed. invoke pads the row on all four sides with the
 * scan-item margins and loads the scan type's icon. It then passes both, with the scan type and
 * its pro flag, to ListItemSecurityScanPassed. The stored entity is captured in the click lambda,
 * so tapping the row reports this row's SecurityScanEntity to onItemClick.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.torbelix.android.R
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.models.ScanType

/**
 * Security scan list item of a passed scan.
 */
class SecurityScanItemContent(
    private val context: Context,
    private val scanType: ScanType,
    private val onItemClick: (SecurityScanEntity) -> Unit,
    private val entity: SecurityScanEntity
) {

    /**
     * Declared as an operator, so an instance can be called directly with a scope argument, as in
     * content(scope).
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        val modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.scan_item_hmargin),
                top = dimensionResource(id = R.dimen.scan_item_vmargin),
                end = dimensionResource(id = R.dimen.scan_item_hmargin),
                bottom = dimensionResource(id = R.dimen.scan_item_vmargin)
            )
            .testTag("passed_item")

        // Icon of the scan type
        val passedIcon = painterResource(scanType.iconRes)

        ListItemSecurityScanPassed(
            context,
            modifier,
            passedIcon,
            scanType,
            scanType.pro,
            { onItemClick(entity) })
    }
}
