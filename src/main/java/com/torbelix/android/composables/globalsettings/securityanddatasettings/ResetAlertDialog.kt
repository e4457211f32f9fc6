/*
 * Shows a modal confirmation dialog for a reset choice, with a logo and title row, a message, and
 * two buttons that call back into the caller, plus a preview that fills it with sample text. A
 * ConstraintLayout stacks the parts. The title row is pinned to the top start, the message sits
 * below it, and the positive button sits at the end under the message with the negative button
 * just to its left. The dialog's width fraction depends on screen orientation, read from the
 * current configuration. The file-wide suppression lets calls deprecated at error level still
 * compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.composables.commons.Logo
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.BlackRippleTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.alertDialogType
import java.util.Locale

/**
 * The opt-in marker is repeated here because ResetAlertDialog requires the same experimental
 * opt-in from its callers.
 */
@ExperimentalComposeUiApi
@Preview
@Composable
fun PreviewResetAlertDialog() {
    // Wrapped in ASBTheme as an app screen would be, so the preview renders with the theme the
    // dialog reads its colors from.
    ASBTheme {
        ResetAlertDialog(
            title = "Do you want to hard reset device?",
            message = "Once you have chosen to erase your data, it will be wiped from your device and unrecoverable locally. All data will be permanently deleted for all devices linked to your account.",
            positiveText = "Keep Data",
            negativeText = "Erase Data",
            onNegativeClick = { },
            onPositiveClick = { },
            onDismiss = { })
    }
}

/**
 * Reset Alert Dialog
 *
 * @param title         String title for dialog
 * @param message       String message for dialog
 * @param positiveText  String text for positive button
 * @param onPositiveClick function positive button on click
 * @param negativeText  String text for negative button
 * @param onNegativeClick function negative button on click
 * @param onDismiss functions tap outside
 */
@ExperimentalComposeUiApi
@Composable
fun ResetAlertDialog(
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    onDismiss: () -> Unit,
    onNegativeClick: () -> Unit,
    onPositiveClick: () -> Unit,
) {
    // Reading the configuration composition local makes the dialog recompose when the
    // configuration changes, such as on rotation, so the width fraction below is recomputed.
    val config = LocalConfiguration.current
    val isLandscape = config.checkLandscapeOrientation()
    // Turning off the platform default width lets the fillMaxWidth fraction below size the dialog
    // against the window; otherwise the platform's own dialog width would constrain it.
    // onDismissRequest receives outside taps and back presses.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {

        // Takes 60% of the width in landscape and 90% in portrait; for example, a 800dp-wide
        // landscape window gives a 480dp dialog.
        ConstraintLayout(
            modifier =
            Modifier
                .fillMaxWidth(if (isLandscape) .6f else .9f)
                .background(
                    color = ASBTheme.colors.securityAndDataColors.dialogBackground,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.reset_dialog_rounded_corner))
                )
        ) {
            // Creates four references, one for each constrained child: title row, message,
            // negative button and positive button.
            val (captionTitleRef, topRef, negativeRef, positiveRef) = createRefs()
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .constrainAs(captionTitleRef) {
                        // The title row is anchored to the top start corner and is the vertical
                        // anchor for the message.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .padding(top = dimensionResource(id = R.dimen.reset_dialog_caption_padding_top))
            ) {

                // The same logo-size dimension is passed for both positional size arguments, with
                // start padding matching the message's start inset.
                Logo(
                    Modifier,
                    dimensionResource(id = R.dimen.reset_dialog_logo_size),
                    dimensionResource(id = R.dimen.reset_dialog_logo_size),
                    start = dimensionResource(id = R.dimen.reset_dialog_padding_start),
                )
                // End padding keeps the title text off the dialog's right edge.
                Text(
                    text = title,
                    style = alertDialogType.caption,
                    color = ASBTheme.colors.onBackground,
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.reset_dialog_caption_text_padding),
                        end = dimensionResource(id = R.dimen.reset_dialog_padding_end)
                    )
                )
            }

            // Linking both start and end to the parent centers the message horizontally, and its
            // top follows the bottom of the title row.
            Text(
                text = message,
                style = alertDialogType.subtitle1,
                color = ASBTheme.colors.onBackground,
                modifier = Modifier
                    .constrainAs(topRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(captionTitleRef.bottom)
                    }
                    .padding(
                        start = dimensionResource(id = R.dimen.reset_dialog_padding_start),
                        top = dimensionResource(id = R.dimen.reset_dialog_caption_text_padding),
                        end = dimensionResource(id = R.dimen.reset_dialog_padding_end)
                    )
            )


            // POSITIVE BUTTON
            CompositionLocalProvider(LocalRippleTheme provides BlackRippleTheme) {
                // This button is the right-hand anchor of the button row. It is linked to the
                // parent's end and to the bottom of the message. The surrounding provider gives it
                // a black ripple without affecting the other button.
                Button(
                    onClick = onPositiveClick,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.reset_dialog_button_corner_shape)),
                    modifier = Modifier
                        .constrainAs(positiveRef) {
                            end.linkTo(parent.end)
                            top.linkTo(topRef.bottom)
                        }
                        .padding(
                            top = dimensionResource(id = R.dimen.reset_dialog_button_padding_top),
                            end = dimensionResource(id = R.dimen.reset_dialog_button_padding_default),
                            bottom = dimensionResource(id = R.dimen.reset_dialog_button_padding_default)
                        ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ASBTheme.colors.settingsColors.buttonBackground,
                        contentColor = ASBTheme.colors.settingsColors.buttonText,
                    )
                ) {
                    // The label is upper-cased with the device locale, so "Keep Data" becomes
                    // "KEEP DATA"; the result can differ between locales with special casing
                    // rules.
                    Text(
                        text = positiveText.uppercase(Locale.getDefault()),
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.reset_dialog_button_text_padding),
                            end = dimensionResource(id = R.dimen.reset_dialog_button_text_padding)
                        )
                    )
                }
            }

            // NEGATIVE BUTTON
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // The surrounding provider scopes a green ripple to this button only.
                TextButton(
                    onClick = onNegativeClick,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.reset_dialog_button_corner_shape)),
                    modifier = Modifier
                        .constrainAs(negativeRef) {
                            // The end is tied to the positive button's start, and this button has
                            // no end padding, so it sits directly left of the positive button and
                            // shares its top edge.
                            end.linkTo(positiveRef.start)
                            top.linkTo(topRef.bottom)
                        }
                        .padding(
                            top = dimensionResource(id = R.dimen.reset_dialog_button_padding_top),
                            bottom = dimensionResource(id = R.dimen.reset_dialog_button_padding_default)
                        )
                ) {
                    // The explicit color replaces the TextButton's default content color with the
                    // theme's onBackground color.
                    Text(
                        text = negativeText.uppercase(Locale.getDefault()),
                        color = ASBTheme.colors.onBackground
                    )
                }
            }
        }
    }

}
