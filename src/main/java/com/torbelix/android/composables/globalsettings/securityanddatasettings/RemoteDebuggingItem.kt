/*
 * Renders the remote debugging switch as a lazy list item. Its position is kept in remembered
 * state that is shared with RemoteDebuggingToggle, which flips it on each tap and reports the new
 * value. Reads go through readState, so the item and the toggle agree.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.SwitchWidget

class RemoteDebuggingItem(
    private val enabled: Boolean,
    private val onChange: (String, String?) -> Unit,
    private val view: View,
    private val onCallback: (String, String) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The constructor's enabled value only seeds this state on the first composition. The
        // widget itself is always enabled, and the on and off positions show the same subtitle.
        val state = remember { mutableStateOf(enabled) }
        SwitchWidget(
            enabled = true,
            checked = readState(state),
            title = stringResource(R.string.remote_debugging_title),
            checkedSubtitle = stringResource(R.string.remote_debugging_summary),
            uncheckedSubtitle = stringResource(R.string.remote_debugging_summary),
            disabledSubtitle = "",
            tag = "remote_debugging",
            onSwitch = RemoteDebuggingToggle(
                onChange = onChange,
                view = view,
                state = state,
                onCallback = onCallback,
            ),
        )
    }
    companion object {
        fun readState(state: MutableState<Boolean>): Boolean {
            return state.value
        }
    }
}
