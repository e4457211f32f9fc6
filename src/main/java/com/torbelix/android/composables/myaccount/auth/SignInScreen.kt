/*
 * Puts the sign-in content inside a collapsing app bar screen titled with the my-account string.
 * The view model and the confirm, resend and link callbacks pass straight through to
 * SignInScreenContent unchanged.
 */
package com.torbelix.android.composables.myaccount.auth

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.fragments.main.settings.myaccount.auth.AuthViewModel

/**
 * The sign-in screen: the my-account app bar over the sign-in content, which switches to the
 * landscape side padding in landscape.
 */
@Composable
fun SignInScreen(
    view: View,
    authViewModel: AuthViewModel,
    onConfirmClick: () -> Unit,
    onResendClick: () -> Unit,
    onLinkClick: (String) -> Unit
) {
    // The view goes to the app bar screen, and the trailing lambda becomes its body.
    CollapsingAppBarScreen(view = view, title = stringResource(id = R.string.settings_my_account)) {
        // Orientation is read from the current configuration during composition, so a rotation
        // recomposes this call with a new isLandscape.
        SignInScreenContent(
            isLandscape = checkLandscapeOrientation(LocalConfiguration.current),
            viewModel = authViewModel,
            onConfirmClick = onConfirmClick,
            onResendClick = onResendClick,
            onLinkClick = onLinkClick
        )
    }
}
