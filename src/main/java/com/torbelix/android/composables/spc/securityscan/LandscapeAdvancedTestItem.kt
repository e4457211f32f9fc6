/*
 * Builds the landscape list entry that shows AdvancedTest with the given action, padded by the
 * content side inset on left and right, a small separator above and nothing below.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.torbelix.android.R

class LandscapeAdvancedTestItem(val onAction: () -> Unit) : @Composable (LazyItemScope) -> Unit{
    @Composable
    override fun invoke(scope: LazyItemScope) = scope.run {
        val side = dimensionResource(R.dimen.spc_content_side)
        val spacing = dimensionResource(R.dimen.securityscan_component_separator_small)
        AdvancedTest(Modifier.padding(side, spacing, side, 0.dp), onAction)
    }
}
