/*
 * Renders the PIN change action row. pinSet only chooses between two title strings; the subtitle,
 * the test tag prefix and the click handler stay the same. A tap goes straight to the caller's
 * onClick, and no state is kept here.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget

class PinChangeItem(
    private val pinSet: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ActionWidget(
            title = if (pinSet) stringResource(R.string.pin_change_set_title)
            else stringResource(R.string.pin_change_title),
            subtitle = stringResource(R.string.pin_change_summary),
            testTagPrefix = "set_pin",
            onClick = onClick
        )
    }
}
