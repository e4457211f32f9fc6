/*
 * Draws the web shield settings page as a full-screen constraint layout holding an app bar, an
 * invisible subtitle, a centred large switch and a status message below it. The switch state comes
 * from the view model's LiveData, observed as Compose state, so each new value recomposes the
 * switch, its accessibility text and the message together. Toggling does not change that state
 * here: the new value goes to the caller's callback, and the screen shows it only after the view
 * model publishes it.
 */
package com.torbelix.android.composables.globalsettings.webshield

import android.view.View
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.composables.commons.AppBar
import com.torbelix.android.composables.commons.GiantSwitch
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.webShieldType
import com.torbelix.android.webshield.WebShieldViewModel
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyCool

/**
 * The view is passed on to the app bar unchanged, and onSwitchCheckedChange receives the value the
 * user asked for, not a confirmed state.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun WebShieldScreen(
    view: View,
    viewModel: WebShieldViewModel,
    onSwitchCheckedChange: (Boolean) -> Unit
) {
    // With no initial value, this is null until the LiveData emits, and every check below compares
    // with true, so null is shown as off.
    val switchChecked by viewModel.switchIsChecked.observeAsState()
    // Both descriptions are resolved here because the semantics block below is not a composable
    // scope and cannot call stringResource.
    val switchOffDescription = stringResource(id = R.string.acc_web_shield_off)
    val switchOnDescription = stringResource(id = R.string.acc_web_shield_on)

    ConstraintLayout(
        modifier = Modifier
            .background(ASBTheme.colors.settingsColors.webShieldBg)
            .fillMaxSize()
    ) {
        // The message is constrained to the switch, and the subtitle to the app bar, so renaming
        // or removing a ref breaks those links.
        val (topBar, subTitle, switch, message) = createRefs()

        // Top App Bar
        AppBar(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(topBar) {
                    // Linking top, start and end to the parent pins the bar to the top edge across
                    // the full width.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            title = stringResource(id = R.string.settings_ws),
            showBack = true,
            view = view,
            elevation = dimensionResource(id = R.dimen.ws_appbar_elevation),
            backgroundColor = ASBTheme.colors.settingsColors.appBarBg,
            contentColor = ASBTheme.colors.settingsColors.appBarText,
        )

        // Sub title, invisible and hidden from accessibility services
        Text(
            modifier = Modifier
                .alpha(0f)
                .constrainAs(subTitle) {
                    // Though fully transparent and stripped of semantics, the text still takes its
                    // measured space; no other child is constrained to it, so removing it moves
                    // nothing.
                    top.linkTo(topBar.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .clearAndSetSemantics { },
            text = stringResource(id = R.string.settings_ws_descr),
            style = webShieldType.subtitle1
        )

        // Giant Switch
        GiantSwitch(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = dimensionResource(id = R.dimen.gs_menu_item_padding))
                .constrainAs(switch) {
                    // Linking all four sides to the parent centres the switch on the whole screen,
                    // not below the bar; the bottom padding is part of its box, so the visible
                    // switch sits half that padding above centre.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .semantics {
                    // Screen readers announce one of the two resource strings, chosen with the
                    // same null-as-off rule as the checked value.
                    stateDescription =
                        if (switchChecked == true)
                            switchOnDescription
                        else
                            switchOffDescription
                }
                .testTag("switch"),
            checked = switchChecked == true,
            onCheckedChange = onSwitchCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = figmaPrimaryWhite,
                checkedTrackColor = ASBTheme.colors.settingsColors.giantSwitchCheckedTrack,
                checkedTrackAlpha = 1f,
                uncheckedThumbColor = figmaPrimaryWhite,
                uncheckedTrackColor = figmaTextGreyCool,
                uncheckedTrackAlpha = 1f,
                disabledUncheckedThumbColor = figmaPrimaryWhite,
                disabledUncheckedTrackColor = figmaTextGreyCool
            )
        )

        // Status message
        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.gs_menu_item_padding),
                    top = dimensionResource(id = R.dimen.gs_menu_item_padding),
                    end = dimensionResource(id = R.dimen.gs_menu_item_padding)
                )
                .constrainAs(message) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The message hangs from the switch's box, which includes its bottom padding,
                    // so the gap equals that padding plus this top padding.
                    top.linkTo(switch.bottom)
                }
                .testTag("message"),
            text =
            if (switchChecked == true)
                stringResource(id = R.string.settings_ws_on)
            else
                stringResource(id = R.string.settings_ws_off),
            color =
            if (switchChecked == true)
                ASBTheme.colors.settingsColors.giantSwitchCheckedTrack
            else
                ASBTheme.colors.error,
            style = webShieldType.body1
        )
    }
}
