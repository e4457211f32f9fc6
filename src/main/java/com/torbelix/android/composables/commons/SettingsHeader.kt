@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.webShieldType
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyCool

/**
 * An expandable header that contains a monolithic [GiantSwitch]
 * @param modifier A [Modifier] base for this composable
 * @param checked Whether the [GiantSwitch] is checked
 * @param descriptionOn A description text when the [GiantSwitch] is checked
 * @param descriptionOff A description text, displayed when the [GiantSwitch] is not checked
 * @param location A current VPN location text, if VPN location is enabled
 * @param checkedSwitchAccDescription The accessibility state description when the [GiantSwitch] is checked
 * @param uncheckedSwitchAccDescription The accessibility state description when the [GiantSwitch] is not checked
 * @param alpha The alpha applied to the VPN select location group
 * @param expanded Whether the VPN select location group is shown
 * @param onSwitchCheckedChange A callback that is triggered when the giant switch is toggled
 * @param onClick A callback that is triggered when the VPN select location group is clicked
 * @param testTag A test tag, used for testing only - will be built upon by the underlying components
 */
@Composable
@ExperimentalAnimationApi
@ExperimentalMaterialApi
fun SettingsHeader(
    modifier: Modifier = Modifier,
    checked: Boolean,
    descriptionOn: String,
    descriptionOff: String,
    location: String? = null,
    label: String? = null,
    checkedSwitchAccDescription: String,
    uncheckedSwitchAccDescription: String,
    alpha: Float = 1F,
    selected: Boolean = false,
    rippleTheme: RippleTheme = GreenRippleTheme,
    expanded: Boolean = false,
    onSwitchCheckedChange: (Boolean) -> Unit,
    onClick: () -> Unit = {},
    testTag: String = "settings_header"
) {
    // Child tags are built from this one; the default gives "settings_header_switch",
    // "settings_header_description" and "settings_header_vpn_location".
    ConstraintLayout(
        modifier = modifier.testTag(testTag),
    ) {
        // Three references form a vertical stack: the switch at the top, the description under it,
        // and the location group under the description.
        val (switchRef, descriptionRef, vpnRef) = createRefs()
        GiantSwitch(
            checked = checked,
            onCheckedChange = onSwitchCheckedChange,
            modifier = Modifier
                .constrainAs(switchRef) {
                    // Linking both start and end to the parent centers the switch horizontally.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
                .padding(
                    bottom = dimensionResource(id = R.dimen.gs_menu_item_padding)
                )
                .semantics {
                    // The spoken state follows `checked`, so screen readers announce the caller's
                    // texts instead of a generic on/off state.
                    stateDescription = if (checked)
                        checkedSwitchAccDescription else uncheckedSwitchAccDescription
                }
                .testTag("${testTag}_switch"),
            colors = SwitchDefaults.colors(
                checkedTrackColor = ASBTheme.colors.settingsColors.giantSwitchCheckedTrack,
                checkedThumbColor = figmaPrimaryWhite,
                uncheckedTrackColor = figmaTextGreyCool,
                checkedTrackAlpha = 1F,
                uncheckedThumbColor = figmaPrimaryWhite,
                uncheckedTrackAlpha = 1F,
                disabledUncheckedThumbColor = figmaPrimaryWhite,
                disabledUncheckedTrackColor = figmaTextGreyCool
            )
        )

        // The switch's bottom padding and this top padding both use gs_menu_item_padding, so the
        // gap between them is twice that value (8dp gives 16dp). When unchecked, the text switches
        // to the error color.
        Text(
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.gs_menu_item_padding)
            ).constrainAs(descriptionRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(switchRef.bottom)
            }.testTag("${testTag}_description"),
            text = if (checked) descriptionOn else descriptionOff,
            style = webShieldType.body1,
            color = if (checked) ASBTheme.colors.settingsColors.giantSwitchCheckedTrack else ASBTheme.colors.error
        )
        // While `expanded` is false, the location group is hidden after its exit animation.
        // `alpha` applies only to the inner widget, so the switch and description stay fully
        // opaque.
        AnimatedVisibility(
            modifier = Modifier
                .constrainAs(vpnRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(descriptionRef.bottom)
                },
            visible = expanded
        ) {
            // `location` and `label` are passed through unchanged, so null values reach the widget
            // as they are.
            SelectVpnLocationWidget(
                locationName = location,
                countryCode = label,
                modifier = Modifier.alpha(alpha = alpha),
                isFastest = selected,
                labelColor = ASBTheme.colors.browserVpnColors.text,
                rippleTheme = rippleTheme,
                onClick = onClick,
                testTag = "${testTag}_vpn_location"
            )
        }
    }
}

@Preview
@Composable
@ExperimentalAnimationApi
@ExperimentalMaterialApi
fun SettingHeaderPreview() {
    // `expanded` is true so the preview also renders the location group.
    SettingsHeader(
        checked = true,
        descriptionOn = stringResource(id = R.string.dw_switch_label_on),
        descriptionOff = stringResource(id = R.string.dw_switch_label_off),
        location = "Bucharest, RO",
        label = null,
        checkedSwitchAccDescription = "",
        uncheckedSwitchAccDescription = "",
        selected = false,
        expanded = true,
        onSwitchCheckedChange = {},
        onClick = {}
    )
}
