/*
 * Lays out one full-width lazy-list row as a ConstraintLayout, and ZoneSettingsConstraintContent
 * builds the content inside it.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.repo.main.models.ZoneSecurityPreset

/**
 * Lazy-list row that forwards every constructor value unchanged to ZoneSettingsConstraintContent.
 */
internal class ZoneSettingsItemLayout(
    private val preset: ZoneSecurityPreset,
    val res: ZoneSettingsRes,
    val onNameChanged: (String) -> Unit,
    val onEnabledChanged: (Boolean) -> Unit,
    private val nameState: State<String>,
    private val enabledState: State<Boolean>
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val modifier = Modifier.fillMaxWidth()
        ConstraintLayout(modifier = modifier) {
            // Gets the ConstraintLayout scope as scope: onNameChanged goes in as onPresetChange,
            // onEnabledChanged as onCustomChange, nameState as state1 and enabledState as state2.
            // Whatever this call returns is invoked at once with the trailing ().
            ZoneSettingsConstraintContent(
                scope = this,
                preset = preset,
                res = res,
                onPresetChange = onNameChanged,
                onCustomChange = onEnabledChanged,
                state1 = nameState,
                state2 = enabledState
            )()
        }
    }
}
