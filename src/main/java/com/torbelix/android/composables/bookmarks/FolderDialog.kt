/*
 * Shows a modal dialog for naming a bookmark folder: with a non-null bookmark it renames that
 * entry, and with null it creates a new folder under parentId. The typed name is held in saveable
 * text state, seeded from the bookmark's title; the text field writes to it and the Save button
 * reads it. Save trims the name and, only when something is left, sends it to the view model, then
 * calls onPositiveClick. Cancel calls only onNegativeClick, and a dismiss request calls onDismiss.
 * A ConstraintLayout stacks the title, the field and a button row in which Cancel is anchored to
 * Save's start edge.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.BlackRippleTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.folderDialogType

/**
 * The dialog never hides itself, since Compose keeps a Dialog shown while it is composed, so the
 * caller must stop composing it from the callbacks. parentId is used only when bookmark is null.
 */
@ExperimentalComposeUiApi
@Composable
fun FolderDialog(
        bookmark: BookmarkModel?,
        parentId: Long,
        bookmarkViewModel: BookmarkViewModel,
        onDismiss: () -> Unit,
        onNegativeClick: () -> Unit,
        onPositiveClick: () -> Unit,
) {
    // The result only picks the dialog's width fraction further down.
    val isLandscape = checkLandscapeOrientation(configuration = LocalConfiguration.current)

    // TextFieldValue.Saver stores text together with selection, so both survive recreation such as
    // rotation. The initializer runs only on first composition, so a later change to bookmark does
    // not reset what was typed. A null bookmark starts the field empty.
    val mFolderName = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(bookmark?.title ?: ""))
    }

    // The handle uses the accent colour and the selection background uses the same colour at 40%
    // alpha. These colours are provided only around the TextField below.
    val colors = TextSelectionColors(handleColor = ASBTheme.colors.colorAccent, backgroundColor = ASBTheme.colors.colorAccent.copy(alpha = 0.4f))

    // Turning off usePlatformDefaultWidth lets the fillMaxWidth fraction below set the width
    // instead of the platform's default dialog width.
    Dialog(onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // This can be null, and the Done action calls it with a safe call, so then pressing Done
        // does nothing.
        val keyboardController = LocalSoftwareKeyboardController.current

        // The fraction is of the available width; on an 800dp-wide screen that gives 480dp in
        // landscape and 720dp in portrait.
        ConstraintLayout(
                modifier = Modifier
                        .fillMaxWidth(if (isLandscape) 0.6f else 0.9f)
                        .background(ASBTheme.colors.bookmarksColors.dialogBackground, RoundedCornerShape(dimensionResource(id = R.dimen.bookmark_folder_dialog_rounded_corner)))
        ) {

            // The four refs tie the layout together: the field hangs under the title, both buttons
            // hang under the field, and Cancel is placed relative to Save.
            val (titleRef, folderNameRef, cancelButtonRef, saveButtonRef) = createRefs()

            Text(text = stringResource(id = R.string.dlg_title_addbookmarkfolder),
                    style = folderDialogType.h1,
                    color = ASBTheme.colors.bookmarksColors.createFolderText,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                            .constrainAs(titleRef) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                            }
                            .padding(start = dimensionResource(id = R.dimen.bookmark_folder_title_padding),
                                    top = dimensionResource(id = R.dimen.bookmark_folder_dialog_large_padding),
                                    end = dimensionResource(id = R.dimen.bookmark_folder_title_padding))

            )

            CompositionLocalProvider(LocalTextSelectionColors provides colors) {
                // The whole TextFieldValue is stored, so the cursor and selection stay with the
                // text. Done only hides the keyboard; it does not save.
                TextField(value = mFolderName.value,
                        onValueChange = {
                            mFolderName.value = it
                        },
                        label = { Text(text = stringResource(id = R.string.folder_name_label)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(textColor = ASBTheme.colors.bookmarksColors.text,
                                cursorColor = ASBTheme.colors.colorAccent,
                                focusedIndicatorColor = ASBTheme.colors.colorAccent,
                                backgroundColor = ASBTheme.colors.bookmarksColors.dialogBackground,
                                unfocusedIndicatorColor = ASBTheme.colors.bookmarksColors.unfocusedIndicator,
                                focusedLabelColor = ASBTheme.colors.bookmarksColors.text,
                                unfocusedLabelColor = ASBTheme.colors.bookmarksColors.text),
                        modifier = Modifier
                                .constrainAs(folderNameRef) {
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    top.linkTo(titleRef.bottom)
                                }
                                .padding(horizontal = dimensionResource(id = R.dimen.bookmark_folder_dialog_horizontal_padding))
                                .fillMaxWidth()
                )
            }

            CompositionLocalProvider(LocalRippleTheme provides BlackRippleTheme) {
                // Blank input such as three spaces trims to empty, so no view model call is made,
                // yet onPositiveClick still runs.
                Button(onClick = {
                    if (mFolderName.value.text.trim().isNotEmpty()) {
                        // With an existing bookmark, the trimmed name replaces the title of the
                        // entry with that id.
                        bookmark?.run {
                            bookmarkViewModel.updateTitle(this.id, mFolderName.value.text.trim())
                        } ?: run {
                            // With no bookmark, a new folder with the trimmed name is inserted
                            // under parentId.
                            bookmarkViewModel.insertBookmarkFolder(mFolderName.value.text.trim(), parentId)
                        }
                    }
                    onPositiveClick.invoke()
                },
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.bookmark_folder_dialog_button_corner_shape)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = ASBTheme.colors.colorAccent, contentColor = ASBTheme.colors.bookmarksColors.dialogButtonText),
                        modifier = Modifier
                                .constrainAs(saveButtonRef) {
                                    // Save is pinned to the parent's end edge, directly below the
                                    // field.
                                    end.linkTo(parent.end)
                                    top.linkTo(folderNameRef.bottom)
                                }
                                .padding(top = dimensionResource(id = R.dimen.bookmark_folder_dialog_large_padding),
                                        end = dimensionResource(id = R.dimen.bookmark_folder_dialog_button_padding),
                                        bottom = dimensionResource(id = R.dimen.bookmark_folder_dialog_button_padding)
                                )) {
                    // Only the label is inside the button; the click logic is in onClick above.
                    Text(text = stringResource(id = R.string.save_button_label))
                }
            }

            // Cancel gets a different ripple theme than Save, each scoped to its own button.
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // Cancel leaves the view model untouched; the typed name stays in the saveable
                // state until this composable leaves composition.
                TextButton(onClick = { onNegativeClick.invoke() },
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.bookmark_folder_dialog_button_corner_shape)),
                        modifier = Modifier
                                .constrainAs(cancelButtonRef) {
                                    // Linking Cancel's end to Save's start keeps it just left of
                                    // Save. Save's end padding belongs to Save alone, so no extra
                                    // gap is added between the two buttons.
                                    end.linkTo(saveButtonRef.start)
                                    top.linkTo(folderNameRef.bottom)
                                }
                                .padding(top = dimensionResource(id = R.dimen.bookmark_folder_dialog_large_padding),
                                        bottom = dimensionResource(id = R.dimen.bookmark_folder_dialog_button_padding)
                                )) {
                    Text(text = stringResource(id = R.string.cancel_button_label))
                }
            }
        }
    }
}

/**
 * Renders the dialog inside MaterialTheme and a Surface for the IDE preview, with no-op callbacks
 * and parentId 0.
 */
@ExperimentalComposeUiApi
@Composable
@Preview
internal fun FolderDialogPreview() {
    lateinit var folder: BookmarkModel
    lateinit var bookmarkViewModel: BookmarkViewModel
    // The Surface colour comes from ASBTheme, while MaterialTheme supplies typography and shapes
    // to the material components.
    MaterialTheme {
        Surface(color = ASBTheme.colors.background) {
            FolderDialog(bookmark = folder, parentId = 0L, bookmarkViewModel = bookmarkViewModel, onDismiss = {}, onNegativeClick = {}, onPositiveClick = {})
        }
    }
}
