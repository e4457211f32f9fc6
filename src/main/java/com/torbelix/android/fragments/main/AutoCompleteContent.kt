/*
 * Shows the autocomplete suggestions as a LazyColumn on the theme background.
 * AutoCompleteClickAction is attached to the column's click, and building the items is left to
 * AutoCompleteListContent.
 */
package com.torbelix.android.fragments.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.torbelix.android.ui.theme.ASBTheme

internal class AutoCompleteContent(
    private val fragment: BrowserFragmentBase0,
    private val valueState: State<String>
) {

    @Composable
    fun invoke() {
        // The State object is passed on rather than its value, so the list content reads the typed
        // text when it builds its items.
        LazyColumn(
            modifier = Modifier
                .background(ASBTheme.colors.background)
                .clickable(
                    onClick = AutoCompleteClickAction(fragment)
                ),
            content = AutoCompleteListContent(fragment = fragment, valueState = valueState)
        )
    }
}
