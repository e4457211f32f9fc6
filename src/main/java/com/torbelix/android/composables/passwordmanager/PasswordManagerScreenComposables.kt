/*
 * Holds the back icon and a preview for the main password manager screen. The preview builds a
 * real view model from an empty SavedStateHandle and the repository returned by
 * retrievePrefPropsRepository. It then passes that view model, with six no-op callbacks, into
 * PasswordManagerScreen inside a themed surface.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import com.torbelix.android.R
import com.torbelix.android.fragments.main.passwordmanager.PasswordManagerViewModel
import com.torbelix.android.repo.utils.retrievePrefPropsRepository
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.text

val passwordManagerBackIcon: @Composable () -> Unit = @Composable {
    // This uses the same arrow and tint as the manage screen's back icon, but is defined
    // separately here.
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = stringResource(id = R.string.back),
        tint = ASBTheme.colors.text,
    )
}

/**
 * A new view model is created on every recomposition of this preview, because it is built directly
 * in the lambda without remember.
 */
val passwordManagerScreenPreview: @Composable () -> Unit = {
    val viewModel = PasswordManagerViewModel(SavedStateHandle(), retrievePrefPropsRepository())

    Surface(
        color = ASBTheme.colors.background,
        content = {
            PasswordManagerScreen(
                viewModel,
                {},
                {},
                {},
                {},
                {},
                {},
            )
        },
    )
}
