/*
 * Every call returns a new Compose state holding an empty TextFieldValue, so the text starts blank
 * with the selection at position zero.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal object BookmarksSearchTextInit : () -> MutableState<TextFieldValue> {
    override fun invoke(): MutableState<TextFieldValue> =
        androidx.compose.runtime.mutableStateOf(TextFieldValue(""))
}
