/*
 * Lets the user edit a speed dial's name and URL under a save app bar, then writes the normalized
 * values into the given SpeedDial and stores it through CardsViewModel. The name and URL text,
 * plus two error flags, are kept with rememberSaveable so they survive recreation. Each URL edit
 * updates both flags: one turns the field red, the other disables the save button. On save, a
 * blank URL is refused; otherwise the text is trimmed, given a scheme if it has none, and then
 * inserted or updated before the caller's onClickSave runs. The preview shows the screen inside
 * MaterialTheme and a Surface.
 */
package com.torbelix.android.composables.bookmarks

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.repo.main.CardsViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.bitmap.FaviconUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Edits the passed SpeedDial in place: its name and url are overwritten only when a save passes
 * the URL check, and an id of 0L sends it down the insert path instead of update; view is handed
 * straight to SaveAppbar.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun SpeedDialEditorScreen(
    view: View,
    speedDial: SpeedDial,
    appbarTitle: String,
    onClickSave: () -> Unit,
    cardsViewModel: CardsViewModel,
) {
    // The initial text comes from speedDial only on first composition; because no key is given, a
    // different speedDial passed later does not reset the field, and TextFieldValue.Saver keeps
    // both text and selection.
    val nameValue = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(speedDial.name))
    }
    val urlValue = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(speedDial.url))
    }
    // Controls the red error state of the URL field; it is set by a save attempt with a blank URL
    // and recalculated on every URL edit.
    val isError = rememberSaveable { mutableStateOf(false) }
    // Starts true when the dial has no URL, so a new, empty dial opens with save disabled but
    // without a red field; for example url "" gives saveError true and isError false.
    val saveError = rememberSaveable { mutableStateOf(speedDial.url.isEmpty()) }

    val urlFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // One requester is attached to both text fields, and either field's focus handler asks it to
    // scroll the content into view.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Selection handles use the accent color, and the selected-text background uses the same color
    // at 40% alpha.
    val customTextSelectionColors = TextSelectionColors(
        handleColor = ASBTheme.colors.colorAccent,
        backgroundColor = ASBTheme.colors.colorAccent.copy(alpha = 0.4f)
    )

    SaveAppbar(
        modifier = Modifier.background(ASBTheme.colors.background),
        view = view,
        appBarTitle = appbarTitle,
        onClickSave = {
            if (urlValue.value.text.trim().isEmpty()) {
                // This catches whitespace-only input, which the URL field's empty check misses;
                // for example "   " leaves save enabled, trims to empty here, and so nothing is
                // stored.
                isError.value = true
            }
            if (!isError.value) {
                // trim with it <= ' ' removes spaces and control characters at both ends, so "
                // News\t" becomes "News".
                speedDial.name = nameValue.value.text.trim { it <= ' ' }
                var sDUrl = urlValue.value.text.trim { it <= ' ' }
                // Without a scheme, assume http and end the host with a slash
                if (!sDUrl.contains("://")) {
                    sDUrl = "http://$sDUrl"
                    if (!sDUrl.endsWith("/")) {
                        sDUrl += "/"
                    }
                }
                speedDial.url = sDUrl
                // An id of 0L is treated as a dial not yet stored, so it is inserted from its url
                // and name, with null and 0 passed for the remaining arguments.
                if (speedDial.id == 0L) {
                    cardsViewModel.insertSpeedDial(speedDial.url, speedDial.name, null, 0, null)
                } else {
                    // the update flow is cold: it runs only when collected, as the insert runs on its own
                    cardsViewModel.updateSpeedDial(speedDial).launchIn(CoroutineScope(Dispatchers.IO))
                }
                // Runs immediately after the write is started, not when it finishes; the update
                // runs on its own IO scope, so it is not cancelled when this screen leaves
                // composition.
                onClickSave()
            }
        },
        enabled = !saveError.value
    ) {
        // The vertical scroll gives bringIntoView something to scroll when the keyboard covers a
        // field.
        Column(modifier = Modifier
            .background(ASBTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(id = R.dimen.bookmark_padding),
                vertical = 0.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.gs_side)),
                shape = CircleShape,
                backgroundColor = ASBTheme.colors.bookmarksColors.logoCardEditor,
                border = BorderStroke(
                    dimensionResource(id = R.dimen.border_width_slim),
                    color = ASBTheme.colors.bookmarksColors.border
                ),
                elevation = dimensionResource(id = R.dimen.no_elevation_card),
            ) {
                // The factory creates the image view once, and update loads the favicon into it;
                // update reads the SpeedDial's properties rather than the text field state, so the
                // icon follows the stored URL and not the one being typed.
                AndroidView(
                    factory = { context ->
                        AppCompatImageView(context)
                    }, modifier = Modifier
                        .size(dimensionResource(id = R.dimen.icon_size_large_padded))
                        .padding(dimensionResource(id = R.dimen.speed_dial_icon_padding)),
                    update = { view ->
                        FaviconUtils.load(
                            speedDial.url,
                            speedDial.name,
                            speedDial.faviconPath,
                            view,
                            false
                        )
                    }
                )
            }
            // Applies the custom selection colors only to the name field below.
            CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {
                // The keyboard's Next action moves focus to the URL field through
                // urlFocusRequester, which links these two fields.
                TextField(
                    value = nameValue.value,
                    onValueChange = {
                        nameValue.value = it
                    },
                    modifier = Modifier
                        .background(ASBTheme.colors.background)
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusEvent {
                            // hasFocus is also true when a child of this field holds focus, not
                            // only the field itself.
                            if (it.hasFocus) {
                                // bringIntoView is a suspend call, so it is launched in the
                                // composition's scope, which cancels it if the screen leaves
                                // composition.
                                scope.launch {
                                    bringIntoViewRequester.bringIntoView()
                                }
                            }
                        }
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.gs_side)),
                    label = { Text(stringResource(id = R.string.name)) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = { urlFocusRequester.requestFocus() }),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        cursorColor = ASBTheme.colors.colorAccent,
                        focusedLabelColor = ASBTheme.colors.bookmarksColors.text,
                        unfocusedLabelColor = ASBTheme.colors.bookmarksColors.text,
                        focusedIndicatorColor = ASBTheme.colors.colorAccent,
                        unfocusedIndicatorColor = ASBTheme.colors.bookmarksColors.unfocusedIndicator,
                        textColor = ASBTheme.colors.bookmarksColors.text,
                        backgroundColor = ASBTheme.colors.background
                    )
                )
            }
            CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {
                // Every edit sets both error flags from the raw text, so clearing the field
                // disables save and marks the error, while any character, even a space, enables
                // save again; Done hides the keyboard when a keyboard controller is available.
                TextField(
                    value = urlValue.value,
                    onValueChange = {
                        urlValue.value = it
                        isError.value = it.text.isEmpty()
                        saveError.value = it.text.isEmpty()
                    },
                    modifier = Modifier
                        .background(ASBTheme.colors.background)
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .focusRequester(urlFocusRequester)
                        .onFocusEvent {
                            // Unlike the name field, this field reacts only when it holds focus
                            // itself.
                            if (it.isFocused) {
                                scope.launch {
                                    bringIntoViewRequester.bringIntoView()
                                }
                            }
                        }
                        .padding(top = dimensionResource(id = R.dimen.bookmark_padding))
                        .fillMaxWidth(),
                    label = { Text(stringResource(id = R.string.hint_folder_url)) },
                    isError = isError.value,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        cursorColor = ASBTheme.colors.colorAccent,
                        focusedLabelColor = ASBTheme.colors.bookmarksColors.text,
                        unfocusedLabelColor = ASBTheme.colors.bookmarksColors.text,
                        focusedIndicatorColor = ASBTheme.colors.colorAccent,
                        unfocusedIndicatorColor = ASBTheme.colors.bookmarksColors.unfocusedIndicator,
                        textColor = ASBTheme.colors.bookmarksColors.text,
                        backgroundColor = ASBTheme.colors.background
                    )
                )
            }
        }
    }
}

/**
 * Renders the editor for design-time preview with a no-op save callback and the create-shortcut
 * title.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Preview(showBackground = false)
@Composable
fun SpeedDialEditorScreenPreview() {
    lateinit var speedDial: SpeedDial
    lateinit var cardsViewModel: CardsViewModel
    MaterialTheme {
        Surface(color = ASBTheme.colors.background) {
            // A plain View built from the preview's context fills the view parameter that
            // SaveAppbar receives.
            val view = View(LocalContext.current)
            SpeedDialEditorScreen(
                view, speedDial, stringResource(R.string.create_shortcut), {}, cardsViewModel
            )
        }
    }
}
