/*
 * Shows a modal dialog holding a title, a body text and two text buttons, placed with
 * ConstraintLayout on a rounded, themed background. The caller owns all behaviour: a dismiss
 * request runs onDismiss, and each button only forwards its click to onPositiveClick or
 * onNegativeClick. The dialog stays on screen while it is composed, so the caller hides it by no
 * longer composing it. The dialog's width depends on screen orientation, read from the current
 * configuration.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout

import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.loginDetailsDialogType

@ExperimentalComposeUiApi
@Composable
fun LoginDetailsDialog(
    onDismiss: () -> Unit,
    onNegativeClick: () -> Unit,
    onPositiveClick: () -> Unit
) {

    // This value is read from the current configuration, so a rotation recomposes the dialog with
    // the other width fraction.
    val isLandscape: Boolean = LocalConfiguration.current.checkLandscapeOrientation()

    // Turning off usePlatformDefaultWidth lets the fillMaxWidth fraction below set the width,
    // instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {

        // For example, in a window 1000 px wide, landscape gives 600 px and portrait gives 900 px;
        // the background is drawn only inside the rounded shape.
        ConstraintLayout(
            modifier =
            Modifier
                .fillMaxWidth(if (isLandscape) 0.6f else 0.9f)
                .background(
                    ASBTheme.colors.securityAndDataColors.dialogBackground,
                    RoundedCornerShape(dimensionResource(R.dimen.pm_dialog_radius))
                )
        ) {

            // These references chain the layout: title at the top, body below it, positiveButton
            // below the body at the end edge, and negativeButton placed against positiveButton's
            // start.
            val (title, body, positiveButton, negativeButton ) = createRefs()

            // Padding comes after constrainAs, so it enlarges the constrained box and keeps the
            // spacing inside the linked bounds.
            Text(
                text = stringResource(R.string.pass_manager_delete_login_details),
                modifier = Modifier
                    .constrainAs(title) {
                        // Only start and top are linked, so the title hugs the start edge instead
                        // of being centred.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .padding(
                        start = dimensionResource(id = R.dimen.pm_dialog_hpadding),
                        top = dimensionResource(id = R.dimen.pm_dialog_title_top_padding),
                        end = dimensionResource(id = R.dimen.pm_dialog_hpadding),
                    ),
                color = ASBTheme.colors.onBackground,
                style = loginDetailsDialogType.body1,

                )
            Text(
                text = stringResource(R.string.pass_manager_delete_login_details_body),
                modifier = Modifier
                    .constrainAs(body) {
                        // Linking both start and end centres the body horizontally when it is
                        // narrower than the parent.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(title.bottom)
                    }
                    .padding(
                        start = dimensionResource(id = R.dimen.pm_dialog_hpadding),
                        top = dimensionResource(id = R.dimen.pm_dialog_title_bottom_padding),
                        end = dimensionResource(id = R.dimen.pm_dialog_hpadding),
                    ),
                color = ASBTheme.colors.onBackground,
                style = loginDetailsDialogType.body2,
            )
            // Only the two buttons inside this block get GreenRippleTheme as their press ripple;
            // the texts above are outside it.
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {

                TextButton(
                    onClick = onPositiveClick,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.pass_manager_btn_radius)),
                    modifier = Modifier
                        .constrainAs(positiveButton) {
                            // positiveButton is anchored to the parent's end edge, and
                            // negativeButton is positioned relative to it.
                            end.linkTo(parent.end)
                            top.linkTo(body.bottom)

                        }
                        .padding(
                            top = dimensionResource(id = R.dimen.pass_manager_vertical_separator),
                            end = dimensionResource(id = R.dimen.pm_dialog_button_separator),
                            bottom = dimensionResource(id = R.dimen.pass_manager_no_padding),
                        ),
                    content = {
                    },
                )

                TextButton(
                    onClick = onNegativeClick,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.pass_manager_btn_radius)),
                    modifier = Modifier
                        .constrainAs(negativeButton) {
                            // Linking to positiveButton's start makes the two buttons sit side by
                            // side at the end edge instead of overlapping.
                            end.linkTo(positiveButton.start)
                            top.linkTo(body.bottom)
                        }
                        .padding(
                            top = dimensionResource(id = R.dimen.pass_manager_vertical_separator),
                        ),
                    content = {

                    }
                )
            }

        }
    }

}

@ExperimentalComposeUiApi
@Preview
@Composable
fun PreviewLoginDetailsDialog() {
    ASBTheme{
    }
}
