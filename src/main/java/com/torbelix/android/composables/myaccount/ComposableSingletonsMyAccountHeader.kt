/*
 * Supplies three fixed composable blocks for the account header. Two are single-line uppercase
 * button labels, one for settings and one for rewards. Both share the same height and type. The
 * third draws MyAccountHeader signed out, with sync texts from string resources and no-op
 * handlers. Nothing here holds state beyond what each block creates when it composes.
 */
package com.torbelix.android.composables.myaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.ui.theme.myAccountHeaderType
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

object ComposableSingletonsMyAccountHeader {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
        // Locale.ROOT keeps the uppercase mapping free of the device language's casing rules. The
        // ellipsis and maxLines 1 keep a long translation on one line, within the fixed button
        // height.
        Text(
            modifier = Modifier.Companion.height(height = dimensionResource(id = R.dimen.myaccount_header_buttons_height)),
            text = stringResource(id = R.string.myaccount_settings_title).uppercase(locale = Locale.ROOT),
            overflow = TextOverflow.Companion.Ellipsis,
            maxLines = 1,
            style = myAccountHeaderType.button
        )
    }

    /**
     * This matches lambda-1 except for the string resource. A change to the height, style or
     * overflow should go to both so the two header labels stay alike.
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit = @Composable {
        Text(
            modifier = Modifier.Companion.height(height = dimensionResource(id = R.dimen.myaccount_header_buttons_height)),
            text = stringResource(id = R.string.myaccount_rewards).uppercase(locale = Locale.ROOT),
            overflow = TextOverflow.Companion.Ellipsis,
            maxLines = 1,
            style = myAccountHeaderType.button
        )
    }

    /**
     * Shows the header signed out. The same AccountState value feeds both the flow and
     * accountState so they agree, and every click handler does nothing.
     */
    internal val `lambda-3`: @Composable () -> Unit = @Composable {
        val loginStateToDisplay = AccountState.SIGNED_OUT
        // isPro, highlightSubtitle and showRewardsBadge are all passed as true, so this one
        // rendering combines those flags with the signed-out state. isSettingsSelected is false.
        MyAccountHeader(
            accountShared = MutableStateFlow(loginStateToDisplay),
            accountState = loginStateToDisplay,
            isEnabled = true,
            isPro = true,
            highlightSubtitle = true,
            title = stringResource(id = R.string.myaccount_turn_on_sync),
            description = stringResource(id = R.string.myaccount_sync_descr),
            isSettingsSelected = false,
            showRewardsBadge = true,
            onSettingsClick = { /* do nothing */ },
            onRewardsClick = {},
            onClickHeader = {}
        )
    }
}
