/*
 * Renders the helper text under the name field, aligned to the start of the enclosing column with
 * a fixed start padding. The text is always the same name-error string; showErrors only chooses
 * its colour. The column scope is kept as a field because this content lambda receives an
 * AnimatedVisibilityScope, not the ColumnScope that align needs.
 */
package com.torbelix.android.composables.dns

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.authType
import unnamed.figmaTextGreyMedium

internal class NameErrorText (
    private var columnScope: ColumnScope,
    private var showErrors: MutableState<Boolean>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Text(
            text = stringResource(id = R.string.settings_dns_custom_name_error),
            modifier = with(columnScope) {
                Modifier
                    .align(Alignment.Start)
                    .padding(start = dimensionResource(id = R.dimen.auth_helper_margin))
            },
            color = when (showErrors.value) {
                true -> ASBTheme.colors.error
                false -> figmaTextGreyMedium
            },
            style = authType.h2
        )
    }
}
