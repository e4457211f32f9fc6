/*
 * Renders an always-enabled download switch with only a title; its checked position is read from
 * the given State, so after onClick the row redraws only once the caller updates that State.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.SwitchWidget

internal class ZoneSettingsDownloadWithoutAskingItem(
    private val onClick: () -> Unit,
    private val checkedView: State<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SwitchWidget(
            title = stringResource(id = R.string.zs_switch_download),
            enabled = true,
            checked = checkedView.value,
            onSwitch = onClick
        )
    }
}
