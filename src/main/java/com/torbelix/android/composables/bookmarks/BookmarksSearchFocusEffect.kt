package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

internal class BookmarksSearchFocusEffect(
    private val searchVisible: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val searchText: MutableState<TextFieldValue>
) {
    // Focuses the search field when search opens, clears the query when it closes.
    suspend operator fun invoke() {
        // Reads visibility once per call, so the caller must rerun this whenever searchVisible
        // changes.
        if (searchVisible.value) {
            focusRequester.requestFocus()
        } else {
            // Resetting the field also drops the cursor and selection.
            searchText.value = TextFieldValue("")
        }
    }
}
