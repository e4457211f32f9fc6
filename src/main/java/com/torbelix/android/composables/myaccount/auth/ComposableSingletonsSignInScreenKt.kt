/*
 * Holds reusable composable lambdas for the sign-in screen: a logo and a sign-in title for
 * lazy-list items, an email field label, an uppercase login-button label, and a
 * passwordless-sign-in notice. The receiver types show where each one fits: LazyItemScope for list
 * item content, RowScope for button content, and no receiver for a plain content slot.
 */
package com.torbelix.android.composables.myaccount.auth

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.Logo
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.authType
import unnamed.figmaTextGreyMedium

internal object ComposableSingletonsSignInScreenKt {
  internal var lambda1: @Composable LazyItemScope.() -> Unit = {
    Logo(
        Modifier,
        dimensionResource(R.dimen.icon_size_med),
        dimensionResource(R.dimen.icon_size_med),
        dimensionResource(R.dimen.auth_side_v))
  }

  internal var lambda2: @Composable LazyItemScope.() -> Unit = {
    AuthTitle(R.string.myaccount_native_auth_signin_title, Modifier)
  }

  /**
   * The label colour follows the system dark-mode setting rather than an app-level theme choice.
   */
  internal var lambda3: @Composable () -> Unit = {
    Text(
        stringResource(R.string.myaccount_native_auth_email),
        color = if (isSystemInDarkTheme())
          ASBTheme.colors.onBackground
        else
          figmaTextGreyMedium)
  }

  internal var lambda4: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.auth_btn_reg_login).uppercase(),
        color = ASBTheme.colors.onDisabled,
        style = authType.h4)
  }

  /**
   * The top padding separates the notice from the item above it; its size comes from a dimension
   * resource, so it can differ between configurations.
   */
  internal var lambda5: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.auth_passwordless_notice),
        Modifier.padding(top = dimensionResource(R.dimen.auth_passwordless_text_padding)),
        color = ASBTheme.colors.onBackground,
        style = authType.h3)
  }
}
