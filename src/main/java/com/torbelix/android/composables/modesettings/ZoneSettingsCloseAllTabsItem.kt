/*
 * Renders one tappable action row titled by the close-all-tabs string; the item keeps no state and
 * forwards each tap to the onClick it was built with.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget

internal class ZoneSettingsCloseAllTabsItem(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ActionWidget(
            title = stringResource(id = R.string.zs_text_closeall),
            onClick = onClick
        )
    }
}
