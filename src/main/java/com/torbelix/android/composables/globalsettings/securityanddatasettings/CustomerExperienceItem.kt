/*
 * Renders the customer experience program switch as a lazy list item. The on/off value lives in
 * remembered Compose state seeded from the initial flag. A CustomerExperienceToggle built over
 * that same state is the switch callback, so a tap flips the value, records it and reports it
 * through onToggle.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.SwitchWidget

internal fun isChecked(stateHolder: MutableState<Boolean>): Boolean = stateHolder.value

internal class CustomerExperienceItem(
    private val onTrack: (String, String?) -> Unit,
    private val onToggle: (Boolean) -> Unit,
    private val initial: Boolean,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Seeded once: remember has no key, so a later change to initial does not reset a value
        // already in composition.
        val checked = remember { mutableStateOf(initial) }
        val title = stringResource(id = R.string.customer_experience_title)
        val l1 = stringResource(id = R.string.customer_experience_summary)
        val l2 = stringResource(id = R.string.customer_experience_summary)
        val l3 = stringResource(id = R.string.customer_experience_summary)
        // Keyed on the state holder and both callbacks, so the toggle is rebuilt only when one of
        // them changes.
        val onClick = remember(checked, onTrack, onToggle) { CustomerExperienceToggle(onTrack, onToggle, checked) }
        SwitchWidget(
            enabled = true,
            checked = isChecked(checked),
            title = title,
            checkedSubtitle = l1,
            uncheckedSubtitle = l2,
            disabledSubtitle = l3,
            tag = "customer_experience_program",
            onSwitch = onClick,
        )
    }
}
