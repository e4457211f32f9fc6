/*
 * Renders the biometric unlock switch as a lazy list item. The item keeps the switch position in
 * remembered Compose state and hands that same state object to BiometricUnlockToggle, which flips
 * it on each tap and reports the new value. All reads of the position go through readState, so the
 * item and the toggle always see one value.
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

class BiometricUnlockItem(
    private val locked: Boolean,
    private val initialChecked: Boolean,
    private val onChange: (String, String?) -> Unit,
    private val view: View,
    private val onPinSet: (String, String) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // remember has no keys, so initialChecked is read only on the first composition. A later
        // recomposition with a different initialChecked keeps the current position until the item
        // leaves composition.
        val state = remember { mutableStateOf(initialChecked) }
        SwitchWidget(
            enabled = !locked,
            checked = readState(state),
            title = stringResource(R.string.fingerprint_unlock_title),
            checkedSubtitle = stringResource(R.string.fingerprint_unlock_summary_on),
            uncheckedSubtitle = stringResource(R.string.fingerprint_unlock_summary_off),
            disabledSubtitle = stringResource(R.string.fingerprint_unlock_summary_disabled),
            tag = "fingerprint_face",
            onSwitch = BiometricUnlockToggle(
                onChange = onChange,
                view = view,
                state = state,
                onPinSet = onPinSet,
            ),
        )
    }
    companion object {
        fun readState(state: MutableState<Boolean>): Boolean {
            return state.value
        }
    }
}
