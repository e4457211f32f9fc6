/*
 * Composable title slot for the bookmarks bar that shows a plain title while search is inactive
 * and the search field while it is active. The same isSearchActive, focusRequester and queryState
 * objects are passed through to BookmarksScreenSearchContent, so both share one search state.
 * Flipping isSearchActive recomposes this slot and switches between the two branches.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.contentColor

internal class SearchBarContent(private val isSearchActive: MutableState<Boolean>,
								private val focusRequester: FocusRequester,
								private val queryState: MutableState<TextFieldValue>) {
	@Composable operator fun invoke() {
		if (!isSearchActive.value) Text(stringResource(R.string.bookmarks), color = ASBTheme.contentColor)
		else {
			// The selection handle uses the theme content colour, and the selection background
			// uses the same colour at 0.4 alpha.
			val textSelectionColors = TextSelectionColors(handleColor = ASBTheme.contentColor, backgroundColor = ASBTheme.contentColor.copy(alpha = 0.4f))
			// A CompositionLocal can only be read during composition, and this value may be null.
			val keyboardController = LocalSoftwareKeyboardController.current
			// The provider limits the custom selection colours to the search content, which is
			// built and invoked anew on each recomposition.
			CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) { BookmarksScreenSearchContent(isSearchActive, focusRequester, keyboardController, queryState)() }
		}
	}
}
