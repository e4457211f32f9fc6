/*
 * Renders one tappable action row, titled by the clear-cookies string, for a lazy settings list;
 * it holds no state and runs the constructor's onClick on each tap.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget

internal class ZoneSettingsClearCookiesItem(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ActionWidget(
            title = stringResource(id = R.string.zs_text_clearcookies),
            onClick = onClick
        )
    }
}
