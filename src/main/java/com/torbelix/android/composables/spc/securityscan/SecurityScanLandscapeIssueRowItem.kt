/*
 * Lays out scan issues as a horizontally scrolling row of cards, each built by
 * ListItemSecurityScanIssue from the entity's scanType, which supplies both the icon resource and
 * the pro flag. The padding comes from dimension resources and is the same on every card.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.torbelix.android.R
import com.torbelix.android.repo.main.entities.SecurityScanEntity

import kotlinx.coroutines.flow.StateFlow

/**
 * Horizontal strip with one card per scan issue. countFlow is the same for every card, and every
 * card is enabled only when not isLocked.
 */
internal class SecurityScanLandscapeIssueRowItem(
    private val issues: List<SecurityScanEntity>,
    private val context: Context,
    private val isLocked: Boolean,
    private val countFlow: StateFlow<Int>,
    private val onIssueClick: (SecurityScanEntity) -> Unit,
    private val onIssueFix: (SecurityScanEntity) -> Unit
) {
    /**
     * Content must be called from composition, because LazyRow, dimensionResource and
     * painterResource are all composable.
     */
    @Composable
    fun Content() {
        LazyRow {
            // Builds one lazy item per entry, in list order. An empty list gives an empty row, and
            // duplicate entries get separate cards because no keys are given.
            issues.forEach { issue ->
                val scanType = issue.scanType
                item {
                    // Each card's lambdas capture that card's own entity: a tap reports it through
                    // onIssueClick, and the ignore button reports it through onIssueFix.
                    ListItemSecurityScanIssue(
                        context = context,
                        modifier =
                        Modifier.padding(
                            start = dimensionResource(id = R.dimen.scan_item_hmargin),
                            top = dimensionResource(id = R.dimen.scan_item_vmargin),
                            end = dimensionResource(id = R.dimen.scan_item_hmargin),
                            bottom = dimensionResource(id = R.dimen.scan_item_vmargin)
                        ),
                        iconDrawable = painterResource(id = scanType.iconRes),
                        scanType = scanType,
                        enabled = !isLocked,
                        isPro = scanType.pro,
                        avInfectedFilesStateFlow = countFlow,
                        onCard = {
                            onIssueClick(issue)
                        },
                        onIgnoreButton = { onIssueFix(issue) }
                    )
                }
            }
        }
    }
}
