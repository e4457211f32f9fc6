/*
 * Holds reusable composable lambdas for the account-confirmation screen: a logo and an
 * email-confirmation title for lazy-list items, an activation-code hint label, an uppercase
 * confirm-button label, and a preview that draws the whole screen. The preview builds a plain View
 * from the current context and a new AuthViewModel, passes two empty callbacks and false, and
 * lambda6 places that content inside a Surface painted with the theme background.
 */
package com.torbelix.android.composables.myaccount.auth

import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.Logo
import com.torbelix.android.fragments.main.settings.myaccount.auth.AuthViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.authType
import unnamed.figmaTextGreyMedium

internal object ComposableSingletonsConfirmAccountScreenKt {
  internal var lambda1: @Composable LazyItemScope.() -> Unit = {
    Logo(
        Modifier,
        dimensionResource(R.dimen.icon_size_med),
        dimensionResource(R.dimen.icon_size_med),
        dimensionResource(R.dimen.auth_side_v))
  }

  internal var lambda2: @Composable LazyItemScope.() -> Unit = {
    AuthTitle(R.string.auth_confirm_title_email, Modifier)
  }

  /**
   * The hint colour follows the system dark-mode setting, not an app-level theme choice, and falls
   * back to a fixed grey in light mode.
   */
  internal var lambda3: @Composable () -> Unit = {
    Text(
        stringResource(R.string.auth_input_activationcode_hint),
        color = if (isSystemInDarkTheme())
          ASBTheme.colors.onBackground
        else
          figmaTextGreyMedium)
  }

  /**
   * The label is uppercased at runtime, so the string resource may be in any case; it is drawn in
   * the disabled-content colour.
   */
  internal var lambda4: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.auth_btn_confirm_email).uppercase(),
        color = ASBTheme.colors.onDisabled,
        style = authType.h4)
  }

  // Preview content: the screen with a fresh view model and no-op callbacks
  internal var lambda5: @Composable () -> Unit = {
    ConfirmAccountScreen(
        View(LocalContext.current),
        AuthViewModel(),
        {},
        {},
        false)
  }

  /**
   * This reads lambda5 while the object initialises, so lambda5 must stay declared above it.
   */
  internal var lambda6: @Composable () -> Unit = {
    Surface(color = ASBTheme.colors.background, content = lambda5)
  }
}
