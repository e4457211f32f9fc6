/*
 * Shows a bottom-anchored confirmation dialog with a title, a message and a right-aligned
 * Cancel/positive button pair, all supplied by the caller. Nothing here hides the dialog: dismiss
 * requests go to onDismiss, and the buttons call onNegativeClick or onPositiveClick. The caller
 * must stop composing the dialog in those callbacks to close it. Layout uses nested
 * ConstraintLayouts, where the outer one places the card and the inner one stacks title, message
 * and buttons. In landscape the card content narrows to three quarters of the available width.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.loginDetailsDialogType
import com.torbelix.android.ui.theme.pmOptionMessageDialog
import java.util.Locale

/**
 * Holds no state of its own. The modifier parameter applies to the outer full-screen layout, not
 * to the card.
 */
@Composable
fun PmOptionMessageDialog(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    positiveBtnText: String,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismiss: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Read from the current configuration, so a rotation recomposes the dialog with the new width
    // fraction.
    val isLandscape = checkLandscapeOrientation(configuration)
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Fills the dialog window with a transparent background. The bottom padding of one
        // bottom-bar height keeps the card above that bar.
        ConstraintLayout(
            modifier = modifier
                .padding(bottom = dimensionResource(id = R.dimen.bottombar_height))
                .padding(dimensionResource(id = R.dimen.cm_card_padding))
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            val mainCard = createRef()
            // Linked to start, end and bottom but not top, so the card is centred horizontally,
            // pinned to the bottom and sized by its content.
            Card(
                modifier = Modifier.constrainAs(mainCard) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.pm_dialog_radius)),
                backgroundColor = ASBTheme.colors.cmColors.cardBackground,
                elevation = dimensionResource(id = R.dimen.pm_dialog_elevation)
            ) {
                // The width fraction is 0.75f in landscape and 1f in portrait, applied to the
                // width the card offers.
                ConstraintLayout(modifier = Modifier
                    .fillMaxWidth(if (isLandscape) 0.75f else 1f)
                    .padding(horizontal = dimensionResource(id = R.dimen.pass_manager_hpadding))
                ) {
                    // The three references form a vertical chain: title at the top, message below
                    // it, buttons below the message.
                    val (titleText, messageText, button) = createRefs()

                    Text(
                        modifier = Modifier
                            .constrainAs(titleText) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                // fillToConstraints makes the text exactly as wide as the span
                                // between its start and end links, so long titles wrap inside the
                                // card.
                                width = Dimension.fillToConstraints
                            }
                            .padding(top = dimensionResource(id = R.dimen.pm_dialog_title_top_padding), bottom = dimensionResource(id = R.dimen.pm_dialog_title_bottom_padding)),
                        text = title,
                        color = MaterialTheme.colors.onBackground,
                        style = pmOptionMessageDialog.caption
                    )
                    Text(
                        modifier = Modifier
                            .constrainAs(messageText) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(titleText.bottom)
                                width = Dimension.fillToConstraints
                            }
                            .padding(bottom = dimensionResource(id = R.dimen.pass_manager_vertical_separator)),
                        text = message,
                        color = MaterialTheme.colors.onBackground,
                        style = pmOptionMessageDialog.subtitle1
                    )

                    // Stretched to full width with Arrangement.End, the row pushes both buttons to
                    // the right edge, with Cancel before the positive button.
                    Row(
                        modifier = Modifier
                            .constrainAs(button) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(messageText.bottom)
                                width = Dimension.fillToConstraints
                            }
                            .padding(bottom = dimensionResource(id = R.dimen.pass_manager_padding_small)),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextButton(onClick = onNegativeClick) {
                            // The label is the platform's own cancel string, uppercased with the
                            // default locale to match the positive label.
                            Text(
                                text = stringResource(id = android.R.string.cancel).uppercase(Locale.getDefault()),
                                color = ASBTheme.colors.colorAccent,
                                style = loginDetailsDialogType.button
                            )
                        }
                        // The start padding keeps a gap between the Cancel and positive buttons.
                        TextButton(
                            modifier = Modifier
                                .padding(start = dimensionResource(id = R.dimen.pm_dialog_hpadding)),
                            onClick = onPositiveClick
                        ) {
                            Text(
                                text = positiveBtnText.uppercase(Locale.getDefault()),
                                color = ASBTheme.colors.colorAccent,
                                style = loginDetailsDialogType.button
                            )
                        }
                    }
                }
            }
        }
    }
}
