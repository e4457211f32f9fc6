/*
 * Builds one issue card of the security scan list from a scan type and its entity. Content gives
 * the card a padded, test-tagged modifier, the scan type's icon and pro flag, and the count
 * StateFlow as its infected-files source. The card and its ignore button both pass back the same
 * stored entity.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.torbelix.android.R
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.models.ScanType

import kotlinx.coroutines.flow.StateFlow

/**
 * isLocked only disables the card. The pro flag shown comes from scanType, not from the lock
 * state.
 */
internal class SecurityScanPortraitIssueItem(
    private val context: Context,
    private val scanType: ScanType,
    private val isLocked: Boolean,
    private val countFlow: StateFlow<Int>,
    private val onItemClick: (SecurityScanEntity) -> Unit,
    private val issueEntity: SecurityScanEntity,
    private val onIgnoreItemClick: (SecurityScanEntity) -> Unit
) {
    @Composable
    fun Content() {
        // Margins come from dimension resources, so start matches end and top matches bottom. The
        // issue_item tag lets UI tests find each card.
        ListItemSecurityScanIssue(
            context = context,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.scan_item_hmargin),
                    top = dimensionResource(R.dimen.scan_item_vmargin),
                    end = dimensionResource(R.dimen.scan_item_hmargin),
                    bottom = dimensionResource(R.dimen.scan_item_vmargin)
                )
                .testTag("issue_item"),
            iconDrawable = painterResource(id = scanType.iconRes),
            scanType = scanType,
            enabled = !isLocked,
            isPro = scanType.pro,
            avInfectedFilesStateFlow = countFlow,
            onCard = {
                onItemClick(
                    /* entity = */ issueEntity
                )
            },
            onIgnoreButton = {
                onIgnoreItemClick(
                    /* entity = */ issueEntity
                )
            }
        )
    }
}
