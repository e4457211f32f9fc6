/*
 * Shows the antivirus infected-files screen from the view model's infected-file flow: a non-empty
 * list gets a checkbox list with a delete button, and an empty list gets either a "no infected
 * files" message or a removal confirmation. Selection lives in a saveable snapshot list from
 * rememberMutableStateListOf and is pruned whenever the list changes. The delete callback records
 * in allFilesDeleted whether every listed file was chosen, and NoInfectedFiles reads that flag
 * once the flow reports an empty list to pick the confirmation over the plain message. The
 * confirmation switches layout by orientation, and every action button goes through the shared
 * Button wrapper.
 */
package com.torbelix.android.composables.spc.securityscan

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.ui.unit.dp
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.GreenRoundedButton
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.fragments.main.av.AvViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.avInfectedFiles
import com.torbelix.android.utils.collectAsStateLifecycleAware
import com.torbelix.android.vault.fileinfo.FileInfo
import java.util.Locale

@Composable
fun AvInfectedFilesScreen(
    view: View,
    viewModel: AvViewModel,
    onDeleteFilesClick: (List<FileInfo>) -> Unit,
    onStartBrowsingClick: () -> Unit,
    onBackPressed: () -> Unit
) {
    // Saved with rememberSaveable, so it survives configuration changes and state restoration; it
    // is written only by the delete callback and the start-browsing reset, and read only in the
    // empty branch.
    val allFilesDeleted = rememberSaveable { mutableStateOf(false) }
    // Each new emission recomposes the screen, and the branch below is chosen again from the
    // latest list.
    val infectedFiles by viewModel.infectedFilesStateFlow.collectAsStateLifecycleAware()
    // An empty list shows the no-files views, whether it was empty from the start or emptied by a
    // deletion; allFilesDeleted is what tells those two cases apart.
    if (infectedFiles.isEmpty()) {
        // The reset runs after the outer callback; while NoInfectedFiles stays composed, its own
        // showDeleted flag still keeps the confirmation visible after this flag returns to false.
        NoInfectedFiles(
            allFilesDeleted = allFilesDeleted.value,
            onBackPressed = onBackPressed,
            onStartBrowsingClick = {
                onStartBrowsingClick()
                allFilesDeleted.value = false // reset state
            }
        )
    } else {
        // The wrapper stores the "all deleted" flag before forwarding the selection, so the flag
        // is already set by the time the outer handler runs.
        InfectedFiles(
            view = view,
            infectedFiles = infectedFiles,
            onDeleteFilesClick = { selected, deleted ->
                allFilesDeleted.value = deleted
                onDeleteFilesClick(selected)
            }
        )
    }
}

@Composable
fun InfectedFiles(
    view: View,
    infectedFiles: List<FileInfo>,
    onDeleteFilesClick: (List<FileInfo>, Boolean) -> Unit
) {
    // Starts empty and is kept through rememberSaveable, so the FileInfo values must be of a type
    // the saved-state registry can store.
    val selectedFiles = rememberMutableStateListOf<FileInfo>()
    // Files that are no longer listed are dropped from the selection.
    LaunchedEffect(infectedFiles) {
        // retainAll matches by equals: with {a, b} selected and a new list [b, c], the selection
        // becomes {b}.
        selectedFiles.retainAll(infectedFiles)
    }
    ConstraintLayout(Modifier.fillMaxSize()) {
        // selectBar is pinned to the bottom and collapsingAppBar to the top, so the select bar is
        // drawn over the end of the scrolling content.
        val (collapsingAppBar, fileList, selectBar, button) = createRefs()
        CollapsingAppBarScreen(
            modifier = Modifier.constrainAs(collapsingAppBar) {
                top.linkTo(parent.top)
            },
            view = view,
            title = stringResource(id = R.string.av_infected_files),
            titleVisible = true,
            content = {
                LazyColumn(
                    modifier = Modifier.constrainAs(fileList) {
                        top.linkTo(parent.top)
                    }
                ) {
                    // No key is given, so rows are identified by position in the list.
                    items(infectedFiles) { fileInfo ->
                        Row(
                            modifier = Modifier.clickable {
                                // Toggling uses equals, so the row's state follows whichever
                                // selected entry is equal to this FileInfo.
                                if (selectedFiles.contains(fileInfo)) selectedFiles.remove(fileInfo)
                                else selectedFiles.add(fileInfo)
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With a null onCheckedChange the checkbox takes no clicks of its own,
                            // and the row's clickable does all toggling.
                            Checkbox(checked = selectedFiles.contains(fileInfo), onCheckedChange = null)
                            Text(text = fileInfo.toString())
                        }
                    }
                }
            }
        )
        // Select bar
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(selectBar) {
                    bottom.linkTo(parent.bottom)
                }
                .background(color = ASBTheme.colors.background)
                .height(dimensionResource(id = R.dimen.av_button_backgroud_height))
        ) {
            // The label shows selected over listed, e.g. "2 / 5", and the button stays disabled
            // until at least one file is chosen.
            Button(
                modifier = Modifier.constrainAs(button) {
                    bottom.linkTo(parent.bottom)
                },
                onClick = {
                    onDeleteFilesClick(selectedFiles.toList(), selectedFiles.size == infectedFiles.size)
                },
                text = "${selectedFiles.size} / ${infectedFiles.size}",
                enabled = selectedFiles.isNotEmpty()
            )
        }
    }
}

@Composable
fun NoInfectedFiles(
    allFilesDeleted: Boolean,
    onBackPressed: () -> Unit,
    onStartBrowsingClick: () -> Unit
) {
    // Plain remember, unlike allFilesDeleted, so this flag is lost when the composable leaves
    // composition or the activity is recreated.
    val showDeleted = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.av_infected_files)) },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                backgroundColor = ASBTheme.colors.primary,
                contentColor = ASBTheme.colors.onPrimary,
                elevation = dimensionResource(
                    id = R.dimen.av_appbar_elevation
                )
            )
        },
        content = { innerPadding ->
            if (!allFilesDeleted && !showDeleted.value) {
                // The empty message appears only when neither the saved flag nor the local flag is
                // set.
                InfectedFilesEmpty(innerPadding, onStartBrowsingClick)
            } else {
                // showDeleted is set before the outer callback, which resets allFilesDeleted, so
                // the confirmation keeps showing instead of falling back to the empty message.
                InfectedFilesDeleted(innerPadding = innerPadding) {
                    showDeleted.value = true
                    onStartBrowsingClick()
                }
            }
        }
    )
}

@Composable
fun InfectedFilesDeleted(innerPadding: PaddingValues, onStartBrowsingClick: () -> Unit) {
    val configuration = LocalConfiguration.current
    // LocalConfiguration changes on rotation, so this re-reads the orientation and swaps layouts
    // on recomposition.
    if (checkLandscapeOrientation(configuration))
        InfectedFilesDeletedLandscape(
            innerPadding = innerPadding,
            onStartBrowsingClick = onStartBrowsingClick
        )
    else
        InfectedFilesDeletedPortrait(
            innerPadding = innerPadding,
            onStartBrowsingClick = onStartBrowsingClick
        )
}

@Composable
fun InfectedFilesDeletedPortrait(innerPadding: PaddingValues, onStartBrowsingClick: () -> Unit) {
    ConstraintLayout(Modifier.fillMaxSize().padding(innerPadding)) {
        val (appBar, image, title, desc, divider, button) = createRefs()
        // Given an empty list, this ActionBar is just a coloured strip: selectable makes its left
        // text read "0", and the right label stays hidden.
        ActionBar(
            modifier = Modifier.constrainAs(appBar) {
                top.linkTo(parent.top)
            },
            infectedFiles = emptyList(),
            selectedFiles = arrayListOf<FileInfo>(),
            selectable = true
        )
        Image(
            painter = painterResource(R.drawable.doodle_av_youre_safe),
            contentDescription = null,
            alignment = Alignment.Center,
            modifier = Modifier
                .height(dimensionResource(R.dimen.av_doodle_height))
                .padding(horizontal = dimensionResource(R.dimen.av_doodle_padding))
                .constrainAs(image) {
                    // The image hangs below the strip and is centred horizontally between the
                    // parent's edges.
                    top.linkTo(appBar.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )
        Text(
            text = stringResource(R.string.av_removed_files_cofirmation_title).uppercase(Locale.ROOT),
            color = ASBTheme.colors.antivirusColors.highEmphasis,
            modifier = Modifier
                .padding(dimensionResource(R.dimen.av_title_padding))
                .constrainAs(title) {
                    // The title is linked both to the image above and to the description below, so
                    // it is placed between them.
                    top.linkTo(image.bottom)
                    bottom.linkTo(desc.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            style = avInfectedFiles.h1
        )
        Text(
            text = stringResource(R.string.av_removed_files_confimation_descr),
            color = ASBTheme.colors.antivirusColors.subtitle,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.av_desc_horizontal_padding),
                    vertical = dimensionResource(R.dimen.av_title_padding)
                )
                .constrainAs(desc) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            style = avInfectedFiles.h2
        )
        // The divider is anchored only to the button's top, with bottom padding keeping a gap
        // above the button.
        Divider(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.av_divider_horizontal_padding),
                    end = dimensionResource(R.dimen.av_divider_horizontal_padding),
                    bottom = dimensionResource(R.dimen.av_button_bottom_padding)
                )
                .constrainAs(divider) {
                    bottom.linkTo(button.top)
                },
            color = ASBTheme.colors.antivirusColors.divider
        )
        // Centred along the bottom edge; the divider above is positioned relative to it.
        Button(
            modifier = Modifier.constrainAs(button) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            text = stringResource(R.string.btn_start_browsing).uppercase(Locale.ROOT),
            onClick = onStartBrowsingClick
        )
    }
}

@Composable
fun InfectedFilesDeletedLandscape(innerPadding: PaddingValues, onStartBrowsingClick: () -> Unit) {
    ConstraintLayout(Modifier.fillMaxSize().padding(innerPadding)) {
        val (image, title, desc, divider, button) = createRefs()
        // A vertical guideline at half the width: the image sits in the left half, and the title
        // and description sit in the right half.
        val createGuidelineFromStart = createGuidelineFromStart(0.5f)
        Image(
            painter = painterResource(R.drawable.doodle_av_youre_safe),
            contentDescription = null,
            alignment = Alignment.Center,
            modifier = Modifier
                .height(dimensionResource(R.dimen.av_doodle_height))
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    // Linked to both the top and the divider, so the image is centred vertically
                    // in the space above the divider.
                    bottom.linkTo(divider.top)
                    start.linkTo(parent.start)
                    end.linkTo(createGuidelineFromStart)
                }
        )
        Text(
            text = stringResource(R.string.av_removed_files_cofirmation_title).uppercase(Locale.ROOT),
            color = ASBTheme.colors.antivirusColors.highEmphasis,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.av_title_padding))
                .constrainAs(title) {
                    // The title and description form a chain between the top and the divider,
                    // which keeps them clear of the button.
                    top.linkTo(parent.top)
                    bottom.linkTo(desc.top)
                    start.linkTo(createGuidelineFromStart)
                    end.linkTo(parent.end)
                },
            style = avInfectedFiles.h1
        )
        Text(
            text = stringResource(R.string.av_removed_files_confimation_descr),
            color = ASBTheme.colors.antivirusColors.subtitle,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.av_desc_horizontal_padding),
                    vertical = dimensionResource(R.dimen.av_title_padding)
                )
                .constrainAs(desc) {
                    top.linkTo(title.bottom)
                    bottom.linkTo(divider.top)
                    start.linkTo(createGuidelineFromStart)
                    end.linkTo(parent.end)
                },
            style = avInfectedFiles.h2
        )
        Divider(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.av_divider_horizontal_padding),
                    end = dimensionResource(R.dimen.av_divider_horizontal_padding),
                    bottom = dimensionResource(R.dimen.av_button_bottom_padding)
                )
                .constrainAs(divider) {
                    bottom.linkTo(button.top)
                },
            color = ASBTheme.colors.antivirusColors.divider
        )
        // Unlike the image and text, the button spans the full width and is centred below the
        // divider.
        Button(
            text = stringResource(R.string.btn_start_browsing).uppercase(Locale.ROOT),
            onClick = onStartBrowsingClick,
            modifier = Modifier.constrainAs(button) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )
    }
}

@Composable
fun InfectedFilesEmpty(innerPadding: PaddingValues, onStartBrowsingClick: () -> Unit) {
    ConstraintLayout(Modifier.fillMaxSize().padding(innerPadding)) {
        val (appBar, text, button) = createRefs()

        // With selectable false and an empty list, both sides of the bar render no text, so only
        // the coloured strip shows.
        ActionBar(
            modifier = Modifier.constrainAs(appBar) {
                top.linkTo(parent.top)
            },
            infectedFiles = emptyList(),
            selectedFiles = arrayListOf<FileInfo>(),
            selectable = false
        )
        // Linked to all four parent edges, so the message is centred in the whole area whatever
        // the bar's height.
        Text(
            text = stringResource(R.string.av_no_infected_files),
            modifier = Modifier
                .padding(dimensionResource(R.dimen.av_title_padding))
                .constrainAs(text) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            textAlign = TextAlign.Center
        )
        Button(
            modifier = Modifier.constrainAs(button) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            text = stringResource(R.string.btn_start_browsing).uppercase(Locale.ROOT),
            onClick = onStartBrowsingClick
        )
    }
}

/**
 * The padding is appended after the caller's modifier, so a constrainAs passed in is applied
 * before the horizontal and bottom padding, and top padding is always zero.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true
) =
    GreenRoundedButton(
        modifier = modifier.padding(
            start = dimensionResource(id = R.dimen.av_button_horizontal_padding),
            top = 0.dp,
            end = dimensionResource(id = R.dimen.av_button_horizontal_padding),
            bottom = dimensionResource(id = R.dimen.av_button_bottom_padding)
        ),
        text = text,
        verticalPadding = dimensionResource(id = R.dimen.actionbutton_padding),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.av_button_border_radius)),
        onClick = onClick,
        enabled = enabled
    )

/**
 * Draws a toolbar strip with a count on the left and a select-all toggle on the right.
 * selectedFiles is changed in place, so the screen redraws after a toggle only if it is observable
 * state such as a SnapshotStateList.
 */
@Composable
fun ActionBar(
    modifier: Modifier = Modifier,
    infectedFiles: List<FileInfo>,
    selectedFiles: MutableList<FileInfo>,
    selectable: Boolean
) {
    ConstraintLayout(
        modifier = modifier
            .background(color = ASBTheme.colors.primary)
            .height(dimensionResource(R.dimen.av_toolbar_height))
    ) {
        val (left, right) = createRefs()
        BoxWithConstraints(
            modifier = Modifier.constrainAs(left) {
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            },
            contentAlignment = Alignment.BottomStart
        ) {
            if (selectable) {
                // Shows how many files are listed, not how many are selected.
                Text(text = infectedFiles.size.toString())
            }
        }
        // Right: select all / deselect all toggle
        val selectText = if (infectedFiles.size > selectedFiles.size)
            // The label reads "select all" while fewer files are selected than listed, and
            // "deselect all" once the counts match.
            R.string.av_select_all else R.string.av_deselect_all
        BoxWithConstraints(
            modifier = Modifier
                .padding(end = dimensionResource(R.dimen.av_toolbar_end_padding))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // With 3 listed and 1 selected, the list is refilled with all 3; with 3 of 3
                    // selected, it is cleared. An empty infectedFiles list always takes the clear
                    // branch.
                    if (infectedFiles.size > selectedFiles.size) {
                        selectedFiles.clear()
                        selectedFiles.addAll(infectedFiles)
                    } else {
                        selectedFiles.clear()
                    }
                }
                .constrainAs(right) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.BottomEnd
        ) {
            // The label is hidden when no files are listed, but the clickable area remains.
            if (infectedFiles.isNotEmpty()) {
                Text(text = stringResource(selectText))
            }
        }
    }
}

/**
 * Saves the list as a plain List and rebuilds a SnapshotStateList on restore, so selections
 * survive recreation while still triggering recomposition when they change.
 */
@Composable
fun <T : Any> rememberMutableStateListOf(vararg elements: T): SnapshotStateList<T> =
    rememberSaveable(
        saver = listSaver<SnapshotStateList<T>, T>(
            save = { stateList -> stateList.toList() },
            restore = { it.toMutableStateList() }
        )
    ) {
        // The initial elements are used only on first composition; after that, the remembered or
        // restored list is returned.
        elements.toList().toMutableStateList()
    }
