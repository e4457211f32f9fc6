/*
 * Renders a form for editing a bookmark's name and URL, and on save writes the edited values back
 * into the given BookmarkModel and persists them. The two text fields keep their own saveable
 * state, seeded from the bookmark. An error flag is shared between the URL field and the save
 * handler and marks an empty URL. The save lambda passed to SaveAppbar validates the URL,
 * normalizes both fields, calls insertBookmark or updateBookmark depending on the id, schedules a
 * bookmark sync, and only then calls onClickSave. Keyboard actions move focus from the name field
 * to the URL field and then hide the keyboard.
 */
package com.torbelix.android.composables.bookmarks

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.appcompat.widget.AppCompatImageView
import com.torbelix.android.R
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.SyncViewModel
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.sync.repo.SyncDataTypes
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.bitmap.FaviconUtils
import kotlinx.coroutines.launch

/**
 * Mutates the caller's BookmarkModel in place, setting title and url on save; an id of 0L is
 * treated as a bookmark that is not yet stored.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun BookmarkEditorScreen(
    view: View,
    bookmark: BookmarkModel,
    appbarTitle: String,
    onClickSave: () -> Unit,
    bookmarkViewModel: BookmarkViewModel,
    syncViewModel: SyncViewModel
) {

    // Seeded from bookmark.title only on first composition. TextFieldValue.Saver keeps text and
    // selection across configuration changes, so passing a different bookmark later does not reset
    // the field.
    val nameInput =
        rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(TextFieldValue(bookmark.title))
        }

    val urlInput =
        rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(TextFieldValue(bookmark.url))
        }

    // The error flag is saved along with the inputs. The save handler sets it for a blank URL, and
    // every edit of the URL field rewrites it.
    val error = rememberSaveable { mutableStateOf(false) }
    // Attached to the URL field so that the name field's Next action can move focus there.
    val focusRequester = remember { FocusRequester() }
    // Can be null when no keyboard controller is available, hence the safe call in onDone.
    val softwareKbd = LocalSoftwareKeyboardController.current

    val textSelectionColors = TextSelectionColors(
        handleColor = ASBTheme.colors.colorAccent,
        backgroundColor = ASBTheme.colors.colorAccent.copy(alpha = 0.4f)
    )

    // Providing null for LocalElevationOverlay stops Material surfaces inside, such as the Card,
    // from tinting their color by elevation.
    CompositionLocalProvider(LocalElevationOverlay provides null) {

        SaveAppbar(
            Modifier.background(ASBTheme.colors.background),
            view, appbarTitle,
            true,
            {
                // Checks the trimmed text, so "   " is rejected here even though the URL field's
                // own check, which tests the untrimmed text, cleared the flag.
                if (urlInput.value.text.trim().isEmpty()) {
                    error.value = true
                }
                // The flag may already be true from an emptied URL field; in that case nothing is
                // written, nothing is persisted and onClickSave is not called.
                if (!error.value) {
                    // The predicate strips every char up to and including space, so control
                    // characters are removed as well as spaces; for example "  News \t" becomes
                    // "News".
                    bookmark.title = nameInput.value.text.trim { it <= ' ' }
                    val enteredText = urlInput.value.text.trim { it <= ' ' }
                    // If the URL doesn't have a protocol schema, assume "http".
                    bookmark.url =
                        if (!enteredText.contains("://")) "http://$enteredText"
                        else enteredText
                    // A zero id marks a new bookmark, so it is inserted; any other id updates the
                    // stored one.
                    if (bookmark.id == 0L) {
                        bookmarkViewModel.insertBookmark(bookmark)
                    } else {
                        bookmarkViewModel.updateBookmark(bookmark)
                    }
                    // Runs after the insert or update call. The !! throws a NullPointerException
                    // when no default zone id is returned, and in that case onClickSave is not
                    // reached.
                    syncViewModel.scheduleUpdate(
                        syncViewModel.getDefaultSyncTargetZoneId()!!,
                        SyncDataTypes.SYNC_DATATYPE_BOOKMARKS
                    )
                    // Reached only when the URL passed validation and the bookmark was handed to
                    // the view model.
                    onClickSave()
                }
            }
        ) {
            Column(
                modifier =
                Modifier.background(ASBTheme.colors.background)
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .padding(horizontal = dimensionResource(id = R.dimen.bookmark_padding)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both text fields share this scope and requester, and each launches bringIntoView
                // when it gains focus, so the focused field scrolls into the visible part of the
                // scrolling Column.
                val scope = rememberCoroutineScope()
                val bringIntoViewRequester = remember { BringIntoViewRequester() }

                Card(modifier =
                Modifier.padding(top = dimensionResource(id = R.dimen.gs_side)),
                    shape = CircleShape,
                    backgroundColor = ASBTheme.colors.bookmarksColors.logoCardEditor,
                    border = BorderStroke(dimensionResource(id = R.dimen.border_width_slim),
                        ASBTheme.colors.bookmarksColors.border),
                    elevation = dimensionResource(id = R.dimen.no_elevation_card)
                ) {
                    // Existing bookmarks show their favicon in a classic ImageView hosted through
                    // AndroidView; new bookmarks show the app drawable instead.
                    if (bookmark.id != 0L) {
                        AndroidView(
                            factory = { context -> AppCompatImageView(context) },
                            modifier = Modifier.size(dimensionResource(id = R.dimen.icon_size_large_padded))
                                .padding(dimensionResource(id = R.dimen.speed_dial_icon_padding)),
                        ) {
                            // The update block passes the bookmark and the created ImageView to
                            // FaviconUtils.load. It runs after the view is created and again when
                            // state read inside it changes.
                            FaviconUtils.load(bookmark, it)
                        }
                    } else {
                        Image(modifier =
                        Modifier.size(dimensionResource(id = R.dimen.icon_size_large_padded))
                            .padding(dimensionResource(id = R.dimen.speed_dial_icon_padding)),
                            painter = painterResource(id = R.drawable.ic_nav_secure_browser),
                            contentDescription = null
                        )
                    }
                }

                CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {

                    TextField(
                        // Apply the attributes to TextField
                        value = nameInput.value,
                        onValueChange = { nameInput.value = it },
                        modifier = Modifier
                            .background(ASBTheme.colors.background)
                            .bringIntoViewRequester(bringIntoViewRequester)
                            .onFocusEvent {
                                // hasFocus is also true when a child of this field holds focus,
                                // not only the field itself.
                                if (it.hasFocus) {
                                    scope.launch { bringIntoViewRequester.bringIntoView() }
                                }
                            }
                            .fillMaxWidth()
                            .padding(top = dimensionResource(id = R.dimen.gs_side)),
                        singleLine = true,
                        label = { Text(text = "Name") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = {
                                focusRequester.requestFocus()
                            }
                        ),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = ASBTheme.colors.bookmarksColors.text,
                            backgroundColor = ASBTheme.colors.background,
                            cursorColor = ASBTheme.colors.colorAccent,
                            focusedIndicatorColor = ASBTheme.colors.colorAccent,
                            unfocusedIndicatorColor = ASBTheme.colors.bookmarksColors.unfocusedIndicator,
                            focusedLabelColor = ASBTheme.colors.bookmarksColors.text,
                            unfocusedLabelColor = ASBTheme.colors.bookmarksColors.text
                        )

                    )

                }

                CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {

                    TextField(
                        value = urlInput.value,
                        onValueChange = {
                            urlInput.value = it
                            error.value = it.text.isEmpty()
                        },
                        modifier =
                        Modifier
                            .background(ASBTheme.colors.background)
                            .bringIntoViewRequester(bringIntoViewRequester)
                            .focusRequester(focusRequester)
                            .onFocusEvent {
                                if (it.isFocused) {
                                    scope.launch { bringIntoViewRequester.bringIntoView() }
                                }
                            }
                            .padding(top = dimensionResource(id = R.dimen.bookmark_padding))
                            .fillMaxWidth(),
                        singleLine = true,
                        label = { Text(text = "URL") },
                        isError = error.value,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            //Hide software keyboard
                            softwareKbd?.hide()
                        }),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = ASBTheme.colors.bookmarksColors.text,
                            backgroundColor = ASBTheme.colors.background,
                            cursorColor = ASBTheme.colors.colorAccent,
                            focusedIndicatorColor = ASBTheme.colors.colorAccent,
                            unfocusedIndicatorColor = ASBTheme.colors.bookmarksColors.unfocusedIndicator,
                            focusedLabelColor = ASBTheme.colors.bookmarksColors.text,
                            unfocusedLabelColor = ASBTheme.colors.bookmarksColors.text
                        )
                    )
                }

            }

        }
    }
}

/**
 * Preview entry point. It wraps the screen in MaterialTheme and a Surface using the ASBTheme
 * background, so the editor is drawn on the same background color it uses itself.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
@Preview
fun BookmarkEditorScreenPreview() {

    lateinit var bookmarkModel: BookmarkModel
    lateinit var bookmarkViewModel: BookmarkViewModel
    lateinit var syncViewModel: SyncViewModel
    MaterialTheme {
        Surface(
            color = ASBTheme.colors.background
        ) {
            // Uses a fresh View built from the preview's context and the create_bookmark string as
            // the app bar title, with a save callback that does nothing.
            BookmarkEditorScreen(
                view = View(LocalContext.current),
                bookmark = bookmarkModel,
                appbarTitle = stringResource(id = R.string.create_bookmark),
                onClickSave = {},
                bookmarkViewModel = bookmarkViewModel,
                syncViewModel = syncViewModel
            )
        }
    }

}
