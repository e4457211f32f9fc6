/*
 * Renders the lock timeout picker as a lazy list item and sends each picked entry to
 * PinTimeoutSelected. It keeps no state of its own and passes checked, index and view through as
 * given.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ListWidget

class PinTimeoutItem(
    private val checked: Boolean,
    private val index: Int,
    private val view: View,
    private val onValueChange: (String, String?) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The list is on only when checked is false, so checked = true shows the disabled
        // description. index picks the entry in the lock_timeouts array.
        ListWidget(
            on = !checked,
            title = stringResource(R.string.lock_timeout_title),
            descriptionOff = stringResource(R.string.lock_timeout_summary_disabled),
            descriptionOnOptions = stringArrayResource(R.array.lock_timeouts),
            descriptionOnRes = R.string.lock_timeout_summary,
            selectedIndex = index,
            onMenuItemClick = PinTimeoutSelected(view, checked, onValueChange),
            tag = "pin_timeout"
        )
    }
}
