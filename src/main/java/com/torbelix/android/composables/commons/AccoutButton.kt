/*
 * Draws an account button: a Box holding a centered ProfileIcon that gets the account state flow,
 * the current state, a badge mediator, the icon and an optional badge painter. The Box replaces
 * its children's semantics so accessibility sees one node. Sizes and the default icon come from
 * resources.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Dp

import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.fragments.main.AccountBadgeMediator

import kotlinx.coroutines.flow.SharedFlow

//Homepage Header
@Composable
fun AccountButton(
    modifier: Modifier = Modifier,
    accountSharedFlow: SharedFlow<AccountState>,
    accountState: AccountState?,
    mediator: AccountBadgeMediator? = AccountBadgeMediator(),
    boxSize: Dp = dimensionResource(R.dimen.homepage_inner_box),
    painter: Painter = painterResource(R.drawable.ic_profile_small),
    buttonSize: Dp = dimensionResource(R.dimen.homepage_header_button_size),
    contentDescr: Int? = R.string.acc_my_account,
    badgePainter: Painter? = null,
) {
    // The context is read here because the semantics lambda below is not composable and cannot
    // read LocalContext.
    val context = LocalContext.current
    // Replaces the children's semantics with a single content description
    val mod = modifier.clearAndSetSemantics {
        // With a null contentDescr the children's semantics are still cleared, so the button has
        // no description at all.
        contentDescr?.let {
            contentDescription = context.getString(it)
        }
    }

    Box(modifier = mod) {
        // The icon gets a fresh Modifier rather than the caller's. A null mediator is replaced by
        // a new AccountBadgeMediator.
        ProfileIcon(
            Modifier.Companion
                .padding(horizontal = dimensionResource(R.dimen.addressbar_hmargin))
                .size(boxSize)
                .align(Alignment.Center),
            accountStateFlow = accountSharedFlow,
            accountState = accountState,
            accountBadge = mediator ?: AccountBadgeMediator(),
            size = buttonSize,
            iconDrawable = painter,
            badge = badgePainter
        )
    }
}
