/*
 * Asks the focus requester for focus while searchActive is true; otherwise it resets the query to
 * an empty TextFieldValue, so reopened search starts blank.
 */
package com.torbelix.android.composables.history

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

internal suspend fun zoneHistoryFocusEffect(searchActive: MutableState<Boolean>,
                                            focusRequester: FocusRequester,
                                            query: MutableState<TextFieldValue>) {
    if (searchActive.value)
        focusRequester.requestFocus()
    else
        query.value = TextFieldValue("")
}
