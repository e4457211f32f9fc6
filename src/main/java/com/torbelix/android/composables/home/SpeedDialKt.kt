/*
 * Draws one home-screen speed dial tile: a round card with an icon and a one-line title under it,
 * either for a saved dial or as an add button. A tap goes through onClickAction, which sends add
 * tiles to navigateToSpeedDialEditor and dial tiles to onDialClick. A long press on a non-add tile
 * opens a dropdown menu whose open state lives in the remembered menuExpanded flag. The menu has
 * an edit item and a delete item; the delete item asks the repository from retrieveAmpRepository
 * to remove the dial on a background coroutine. The outer layout, the card and the icon view share
 * one interaction source, so their presses all land in one source that the card also watches.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.amp.retrieveAmpRepository
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.homeSpeedDialType
import com.torbelix.android.utils.bitmap.FaviconUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.take

/**
 * Speed dial compose widget
 * @param modifier
 * @param dial speed dial data or null in case of add button
 * @param isAdd flag to treat as an add button
 * @param onDialClick speed dial click action
 * @param navigateToSpeedDialEditor speed dial add button click action
 * @param onDialMenuAction Speed dial menu edit action
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun SpeedDial(
    modifier: Modifier = Modifier,
    dial: SpeedDial?,
    isAdd: Boolean = false,
    onDialClick: ((SpeedDial) -> Unit)? = null,
    navigateToSpeedDialEditor: () -> Unit,
    onDialMenuAction: ((SpeedDial) -> Unit)? = null
) {
    // Remembered so it survives recomposition; it becomes true only on a long press of a non-add
    // tile, and false on dismiss or after any menu item click.
    var menuExpanded by remember { mutableStateOf(false) }
    // The outer layout, the Card and the icon view all get this one instance, so a press on any of
    // them is emitted into the same source the Card uses for its indication.
    val interactionSource = remember { MutableInteractionSource() }
    // Read here during composition because the delete click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // Add tiles never read dial. For normal tiles a null dial makes the tap do nothing.
    val onClickAction: () -> Unit = {
        if (isAdd) {
            navigateToSpeedDialEditor()
        } else {
            dial?.let { onDialClick!!.invoke(it) }
        }
    }
    // Every clickable below, including the Card's own press indication, takes its ripple from
    // GreenRippleTheme.
    CompositionLocalProvider(
        LocalRippleTheme provides GreenRippleTheme,
    ) {
        // The outer clickable passes indication null, so it draws no ripple of its own; its long
        // press is ignored when isAdd is true, so the add button never opens the menu.
        ConstraintLayout(
            modifier = modifier
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onLongClick = { if (!isAdd) menuExpanded = true },
                ) {
                    onClickAction()
                }
                .size(dimensionResource(R.dimen.speed_dial_size))
        ) {
            // Three references; row exists only to anchor the dropdown menu under the card.
            val (card, row, title) = createRefs()
            // Held between the parent top and the title top and centred horizontally, so the icon
            // sits above the title in the fixed speed_dial_size square.
            Box(
                modifier = Modifier
                    .constrainAs(card) {
                        top.linkTo(parent.top)
                        bottom.linkTo(title.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(dimensionResource(R.dimen.icon_size_large))
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The Card runs the same onClickAction on tap and the same long-press rule as the
                // outer layout, so a press lands the same way whichever layer takes it.
                Card(
                    onClick = onClickAction,
                    modifier = Modifier
                        .combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onLongClick = { if (!isAdd) menuExpanded = true },
                            onClick = onClickAction
                        ),
                    shape = CircleShape,
                    backgroundColor = ASBTheme.colors.homeColors.speedDialCardBg,
                    border = BorderStroke(
                        width = dimensionResource(id = R.dimen.border_width_slim),
                        color = ASBTheme.colors.homeColors.border
                    ),
                    elevation = dimensionResource(id = R.dimen.no_elevation_card),
                    interactionSource = interactionSource
                ) {

                    // The factory runs when the view is created and there is no update block, so
                    // the image shows isAdd and dial as they were at that moment.
                    AndroidView(
                        factory = { context ->
                            AppCompatImageView(context).apply {
                                if (isAdd) {
                                    setImageResource(R.drawable.ic_add)
                                } else {
                                    // Draws the dial's favicon into this image view from its url,
                                    // name and stored favicon path, with a false final flag.
                                    FaviconUtils.load(
                                        dial!!.url,
                                        dial.name,
                                        dial.faviconPath,
                                        this,
                                        false
                                    )
                                }
                            }
                        },
                        modifier = Modifier
                            .combinedClickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true,
                                onLongClick = { if (!isAdd) menuExpanded = true },
                                onClick = {
                                    if (isAdd) {
                                        // Same branching as onClickAction, written out again for
                                        // the icon view's own click.
                                        navigateToSpeedDialEditor.invoke()
                                    } else {
                                        dial?.let { onDialClick!!.invoke(it) }
                                    }
                                }
                            )
                            .padding(dimensionResource(R.dimen.speed_dial_icon_padding))
                            .background(
                                ASBTheme.colors.homeColors.speedDialCardBg,
                                CircleShape
                            )
                            .size(dimensionResource(R.dimen.icon_size_med))
                    )
                }
            }
            // Placed under the card's start edge, so the dropdown menu anchored inside it opens
            // just below the icon.
            Row(
                modifier = Modifier
                    .constrainAs(row) {
                        start.linkTo(card.start)
                        top.linkTo(card.bottom)
                    }
                    .padding(dimensionResource(R.dimen.bookmark_section_padding_vertical)),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Bound to menuExpanded; a tap outside the menu calls onDismissRequest and closes
                // it.
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false },
                    modifier = Modifier.background(ASBTheme.colors.background)
                ) {
                    // With a null dial the menu has no items. The delete item below is shown for
                    // every dial, sponsored or not: it closes the menu, then collects only the
                    // first emission of removeSpeedDial in a new scope on Dispatchers.Default, so
                    // that work is not tied to this composable.
                    dial?.let {
                        // Edit
                        if (it.isSponsored()) {
                            // For sponsored dials the edit item is shown but disabled; its click
                            // handler would only close the menu.
                            DropdownMenuItem(
                                onClick = {
                                    menuExpanded = false
                                },
                                enabled = false,
                                content = ComposableSingletonsSpeedDialKt.`lambda-1`
                            )
                        } else {
                            // Closes the menu first, then opens the editor for add tiles or passes
                            // this dial to onDialMenuAction, if one was given.
                            DropdownMenuItem(onClick = {
                                menuExpanded = false
                                if (isAdd) {
                                    navigateToSpeedDialEditor()
                                } else {
                                    onDialMenuAction?.invoke(it)
                                }
                            }, content = ComposableSingletonsSpeedDialKt.`lambda-2`)
                        }
                        // Delete
                        DropdownMenuItem(onClick = {
                            menuExpanded = false
                            retrieveAmpRepository(context).removeSpeedDial(it)
                                .take(1)
                                .launchIn(CoroutineScope(Dispatchers.Default))
                        }, content = ComposableSingletonsSpeedDialKt.`lambda-3`)
                    }
                }
            }
            // The add label is used for add tiles; otherwise the dial name, falling back to the
            // URL when the name is empty, so a dial with an empty name shows its URL.
            Text(
                text = if (isAdd) {
                    stringResource(id = R.string.add_shortcut)
                } else {
                    // With maxLines 1 and Ellipsis set below, a long name or URL is cut to one
                    // line ending in an ellipsis.
                    if (dial!!.name.isEmpty()) {
                        dial.url
                    } else {
                        dial.name
                    }
                },
                modifier = Modifier
                    .constrainAs(title) {
                        // Held between the card bottom and the parent bottom and centred, so the
                        // title stays under the icon whatever its width.
                        top.linkTo(card.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(horizontal = dimensionResource(id = R.dimen.speed_dial_title_gap)),
                color = ASBTheme.colors.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = homeSpeedDialType.body1,
            )
        }
    }
}

/**
 * Preview of the add-button form only: dial is null and isAdd is true, so no dial fields are read
 * and the menu cannot open.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Preview
@Composable
fun SpeedDialPreview() {

    // Wrapped in MaterialTheme so the Material Card, Text and menu have a theme to read in the
    // preview.
    MaterialTheme {
        SpeedDial(
            dial = null,
            isAdd = true,
            onDialClick = {},
            navigateToSpeedDialEditor = {}
        )
    }
}
