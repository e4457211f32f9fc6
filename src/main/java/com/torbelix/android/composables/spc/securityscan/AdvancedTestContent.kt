/*
 * Builds the advanced DNS test row for a lazy list. invoke gives the row side margins and a small
 * top gap, tags it for UI tests, and hands it with the stored click callback to AdvancedTest.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R

/**
 * Advanced DNS test item.
 */
class AdvancedTestContent(
    private val onAdvancedTestClick: () -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope) {

        // Only start, top and end are padded; the bottom edge gets no padding here.
        val advancedTestMod = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.spc_content_side),
                top = dimensionResource(id = R.dimen.securityscan_component_separator_small),
                end = dimensionResource(id = R.dimen.spc_content_side)
            )
            .testTag("advanced_dns_test")

        AdvancedTest(advancedTestMod, { onAdvancedTestClick() })
    }
}
