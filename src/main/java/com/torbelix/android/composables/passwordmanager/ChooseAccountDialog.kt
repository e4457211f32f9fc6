/*
 * Renders a bottom-sheet style picker that lets the user choose one of several saved credentials.
 * ChooseAccountDialog fixes its own height from a header size plus room for up to four entries. It
 * stacks a close button, a title, the first credential's origin URL, an image and a scrolling
 * list, and emits one ChooseAccountDialogItem per credential. Each item hands its credential back
 * through onClick, and the dialog turns that into a list position with indexOf before calling
 * onItemClick. Ripples on every clickable child come from GreenRippleTheme, supplied through a
 * composition local.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.xwalk.refactor.XWalkTouchToFillCredential

@Composable
fun ChooseAccountDialog(
    list: List<XWalkTouchToFillCredential>,
    onItemClick: (Int) -> Unit,
    onClickClose: () -> Unit
) {
    // Clickable descendants such as the close button and each entry card read LocalRippleTheme, so
    // providing it here makes all of their press feedback use GreenRippleTheme.
    CompositionLocalProvider(
        LocalRippleTheme provides GreenRippleTheme
    ) {
        BoxWithConstraints {
            val headerHeight = dimensionResource(R.dimen.pm_bottom_sheet_header_height)

            // Clamps the number of entry rows the sheet is sized for: 1 to 3 credentials size it
            // exactly, and 7 credentials still size it for 4, with the rest reached by scrolling.
            // An empty list also falls into the else branch and reserves space for 4 rows.
            val entries = when (list.size) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 4
            }

            // Dp multiplied by an Int, so the list area grows linearly: three credentials give
            // three entry heights stacked under the header.
            val entriesHeight =
                dimensionResource(R.dimen.pm_bottom_sheet_entry_height) * entries

            // The fixed height makes the sheet no taller than the header plus the clamped entry
            // area, whatever the list length.
            ConstraintLayout(
                modifier = Modifier
                    .height(headerHeight + entriesHeight)
                    .fillMaxWidth()
            ) {
                // One reference per constrained child. Each ref must be bound by exactly one
                // constrainAs below for the links that mention it to resolve.
                val (closeButton, title, exampleUrl, image, items) = createRefs()
                IconButton(
                    onClick = { onClickClose() }, modifier = Modifier
                        .constrainAs(closeButton) {
                            // Pinned to the top-end corner independently of the title chain, so it
                            // overlaps the header area rather than pushing content down.
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }
                        .padding(
                            top = dimensionResource(R.dimen.pm_bottom_dialog_close_btn_padding),
                            end = dimensionResource(R.dimen.pm_bottom_dialog_close_btn_padding)
                        )
                ) { Icon(Icons.Filled.Close, "Close Dialog") }
                Text(
                    text = stringResource(R.string.pass_manager_choose_account),
                    modifier = Modifier.constrainAs(title) {
                        // Linking both start and end to the parent centres the title horizontally.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                        .padding(
                            top = dimensionResource(R.dimen.pm_bottom_dialog_title_top_padding),
                            bottom = dimensionResource(R.dimen.pm_bottom_dialog_title_bottom_padding)
                        ),
                    style = TextStyle(
                        color = MaterialTheme.colors.onBackground,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                // Only the first credential's originUrl is shown. The isNotEmpty guard avoids
                // indexing an empty list and shows a blank line instead.
                Text(
                    text = if (list.isNotEmpty()) list[0].originUrl else "",
                    modifier = Modifier
                        .constrainAs(exampleUrl) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(title.bottom)
                        }
                        .padding(bottom = dimensionResource(R.dimen.pm_bottom_dialog_example_bottom_padding)),
                    style = TextStyle(
                        color = ASBTheme.colors.passwordManagerColors.passwordManagerSecondaryTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(painter = painterResource(id = R.drawable.password_manager_choose_account_img),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(image) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(exampleUrl.bottom)
                        }
                        .padding(bottom = dimensionResource(R.dimen.pm_bottom_dialog_image_bottom_padding))
                )
                // With top tied to the image and bottom to the parent, fillToConstraints gives the
                // list exactly the leftover height. Entries beyond what fits scroll inside it.
                LazyColumn(
                    modifier = Modifier.constrainAs(items) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(image.bottom)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ) {
                    // Both the click callback and the index come from indexOf, which returns the
                    // first element equal to the credential. Two equal credentials would therefore
                    // both report the earlier position.
                    list.forEach { credentials ->
                        item {
                            ChooseAccountDialogItem(
                                item = credentials,
                                onClick = {
                                    onItemClick(list.indexOf(it))
                                },
                                index = list.indexOf(credentials)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The opt-in is required because the Card overload taking onClick is marked experimental in
 * Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChooseAccountDialogItem(
    item: XWalkTouchToFillCredential,
    onClick: (XWalkTouchToFillCredential) -> Unit,
    index: Int
) {
    // Shared by the card's shape and its border, so the outline follows the rounded corners.
    val entryShap = RoundedCornerShape(dimensionResource(id = R.dimen.pm_bottom_dialog_entry_radius))
    val strokeSize = dimensionResource(R.dimen.pm_choose_account_entry_border)
    val entryBorderStroke = BorderStroke(
        strokeSize,
        ASBTheme.colors.passwordManagerColors.passwordManagerChooseAcountItemBorder
    )
    // The whole card is the click target. It passes its own credential back, leaving the caller to
    // resolve the position.
    Card(
        shape = entryShap,
        backgroundColor = ASBTheme.colors.background,
        border = entryBorderStroke,
        elevation = dimensionResource(R.dimen.no_elevation_card),
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.pm_bottom_dialog_entry_card_hpadding),
            vertical = dimensionResource(R.dimen.pm_bottom_dialog_entry_card_vpadding)
        ),
        onClick = { onClick(item) }
    ) {
        Row(
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.pm_bottom_dialog_entry_content_hpadding),
                    end = dimensionResource(R.dimen.pm_bottom_dialog_entry_content_hpadding),
                    top = dimensionResource(R.dimen.pm_bottom_dialog_entry_content_vpadding),
                    bottom = dimensionResource(R.dimen.pm_bottom_dialog_entry_content_vpadding)
                )
                .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
        ) {
            // Circular avatar whose fill alternates with index parity: indexes 0 and 2 use the
            // even colour, 1 and 3 the odd one, so neighbouring rows differ.
            Box(
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.pm_bottom_dialog_entry_initial_box_end_padding))
                    .size(dimensionResource(R.dimen.pm_bottom_dialog_entry_initial_box_size))
                    .background(
                        if (index % 2 == 0) ASBTheme.colors.passwordManagerColors.passwordManagerOptionDialogInitialBgEven
                        else ASBTheme.colors.passwordManagerColors.passwordManagerOptionDialogInitialBgOdd,
                        shape = CircleShape
                    ), contentAlignment = Alignment.Center
            ) {
                // Shows the uppercased first character of the username, so "alice" shows "A". An
                // empty username leaves the circle blank instead of throwing on first().
                Text(
                    text =
                    if (item.username.isEmpty()) "" else item.username.first().toString()
                        .uppercase()
                    ,
                    color = ASBTheme.colors.passwordManagerColors.passwordManagerChooseAccountEntryInitial,
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(fontSize = 16.sp)
                )
            }
            // weight(1f) lets the text column take all row width left after the avatar box.
            Column(Modifier.weight(1f)) {
                Text(
                    text = item.username, style = TextStyle(
                        color = MaterialTheme.colors.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
                // Displays one asterisk per password character, so an 8-character password renders
                // as eight asterisks. The actual characters are never put on screen.
                Text(
                    text = "*".repeat(item.password.length),
                    style = TextStyle(
                        color = MaterialTheme.colors.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
    }
}
