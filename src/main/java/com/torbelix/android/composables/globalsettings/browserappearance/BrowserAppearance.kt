/*
 * Renders a settings screen inside a collapsing app bar, holding a lazy list with a top spacer, a
 * themes header and a dark mode switch. The switch keeps its own checked state, seeded from
 * darkModePreviousState. Each click reports the new value to the caller and then flips that local
 * state. A preview renders the screen with dark mode on and a callback that does nothing.
 */
package com.torbelix.android.composables.globalsettings.browserappearance

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Saving the setting is left to the caller through onSwitchWidgetClick. The remembered state has
 * no key, so a later change to darkModePreviousState does not reset the switch while its item
 * stays composed.
 */
@ExperimentalMaterialApi
@Composable
fun BrowserAppearance(view: View, darkModePreviousState: Boolean, onSwitchWidgetClick: (Boolean) -> Unit) {

    CollapsingAppBarScreen(
        view = view,
        title = stringResource(id = R.string.settings_browser_appearance),
        titleVisible = true
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ASBTheme.colors.background,
        ) {
            LazyColumn {
                item {
                    // Top gap of the shared settings padding, painted in the background colour so
                    // no other colour shows above the header.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.security_and_settings_padding))
                            .background(ASBTheme.colors.background)
                    )
                }

                item {
                    // The "header" test tag lets UI tests find this header.
                    GlobalHeader(
                        modifier = Modifier.testTag("header"),
                        textRes = R.string.settings_appearance_themes_header,
                        color = ASBTheme.colors.browserAppearanceColors.text,
                        startPadding = dimensionResource(R.dimen.security_and_settings_padding),
                        topPadding = dimensionResource(R.dimen.security_and_settings_padding)
                    )
                }

                item {
                    // Local switch state, seeded from the stored dark mode setting
                    val isDarkModeChecked = remember { mutableStateOf(darkModePreviousState) }
                    SwitchWidget(
                        enabled = true,
                        checked = isDarkModeChecked.value,
                        title = stringResource(R.string.dark_mode),
                        checkedSubtitle = "",
                        uncheckedSubtitle = "",
                        tag = "dark_mode_switch"
                    ) {
                        // The callback gets the value the switch is about to take. If it is
                        // unchecked (false), the caller receives true, then the local state
                        // becomes true and the switch redraws as checked.
                        onSwitchWidgetClick(!isDarkModeChecked.value)
                        isDarkModeChecked.value = !isDarkModeChecked.value
                    }
                }
            }
        }
    }
}

@ExperimentalMaterialApi
@Preview
@Composable
fun BrowserAppearancePreview() {
    val context = LocalContext.current
    // A plain View built from the preview context satisfies the view parameter that
    // CollapsingAppBarScreen takes.
    BrowserAppearance(View(context), true) { }
}
