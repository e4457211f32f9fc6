package com.torbelix.android.composables.passwordmanager

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.torbelix.android.ui.theme.ASBTheme
import me.onebone.toolbar.CollapsingToolbarScope

/**
 * Navigation icon gets the back handler; the menu's open state lives in the
 * caller's isMenuExpanded, which the actions share.
 */
class ManagePasswordTopBarContent(
  private val onBackClick: () -> Unit,
  private val isMenuExpanded: MutableState<Boolean>
) : @Composable (CollapsingToolbarScope) -> Unit{

  @Composable
  override fun invoke(scope: CollapsingToolbarScope) {

    TopAppBar(
      title = managePasswordTitleText,
      navigationIcon = { ManagePasswordIconButtonContent(onBackClick)() },
      actions = { with(ManagePasswordTopAppBarActions(isMenuExpanded)) { invoke() } },
      backgroundColor = ASBTheme.colors.primary
    )
  }
}
