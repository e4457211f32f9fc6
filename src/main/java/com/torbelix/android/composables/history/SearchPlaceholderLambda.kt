/*
 * Serves as the text field's decoration box and receives the inner field as basicTextField. While
 * the query text is empty, it first draws the localized search hint.
 */
package com.torbelix.android.composables.history

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.ui.theme.appBarContentColor
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.searchAppbarType

internal class SearchPlaceholderLambda(private val textState: MutableState<TextFieldValue>) :
    @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(basicTextField: @Composable() () -> Unit) {
        if (textState.value.text.isEmpty()) {
            Text(
                text = stringResource(R.string.search),
                color = ASBTheme.appBarContentColor(),
                style = searchAppbarType.body2
            )
        }
        // The inner field is drawn on every pass, whether or not the hint is shown, so the field
        // stays editable.
        basicTextField()
    }
}
