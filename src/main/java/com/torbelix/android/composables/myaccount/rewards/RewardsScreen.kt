/*
 * Builds the account area's rewards page in Compose: a collapsing app bar around a scrollable
 * column holding an account header, a rewards heading and three tappable action rows.
 * RewardsScreen keeps no state of its own. It passes the account flow and initial state straight
 * to MyAccountHeader, maps its display flags onto header options and hands each row's click to a
 * lambda from the caller. PreviewRewardsScreen renders the screen inside the theme with do-nothing
 * callbacks so the IDE can draw it.
 */
package com.torbelix.android.composables.myaccount.rewards

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.composables.myaccount.MyAccountHeader
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.rewardsType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import unnamed.figmaPrimaryGreen

/**
 * The experimental Material opt-in annotation makes any caller of this function opt in as well.
 * Preview lets Android Studio render the function without running the app.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun PreviewRewardsScreen() {
    // A plain View built from the preview's context, needed only because RewardsScreen requires a
    // view parameter.
    val view = View(LocalContext.current)
    // An empty flow that never emits, and no initial account state
    val accountSharedFlow: SharedFlow<AccountState> = MutableSharedFlow()
    val initialAccountState: AccountState? = null
    // Wrapping the content in ASBTheme means the theme colours and type read below come from the
    // app theme.
    ASBTheme {

        // The modifier is empty, so the Surface sizes to its content and paints the theme
        // background behind it.
        Surface(
            modifier = Modifier,
            color = ASBTheme.colors.background
        ) {
            // With every flag false, the header shows no badge, no sync icon and no status badge,
            // hides its description and does not highlight the subtitle.
            RewardsScreen(
                view = view,
                accountSharedFlow = accountSharedFlow,
                initialAccountState = initialAccountState,
                headerTitle = "Title",
                showBadge = false,
                showSubtitle = false,
                showStatusIcon = false,
                showSyncIcon = false,
                onSettingsClick = { },
                onClickHeader = { },
                onReferAFriendClick = { },
                onPromoCodesClick = { },
                onRewardHistoryClick = { },
            )
        }
    }
}

/**
 * Every show flag is translated before it reaches MyAccountHeader. showBadge becomes isPro,
 * showSubtitle is inverted into hideDescription, and showStatusIcon becomes showRewardsBadge.
 * showSyncIcon drives two options: the header painter and highlightSubtitle. The header's own
 * rewards click is always a no-op on this screen.
 */
@Composable
fun RewardsScreen(
    view: View,
    accountSharedFlow: SharedFlow<AccountState>,
    initialAccountState: AccountState?,
    headerTitle: String,
    showBadge: Boolean,
    showSubtitle: Boolean,
    showStatusIcon: Boolean,
    showSyncIcon: Boolean,
    onSettingsClick: () -> Unit,
    onClickHeader: () -> Unit,
    onReferAFriendClick: () -> Unit,
    onPromoCodesClick: () -> Unit,
    onRewardHistoryClick: () -> Unit,

    ){
    // The app bar title is always the my-account string and is always visible, whatever
    // headerTitle says. headerTitle only reaches the account header.
    CollapsingAppBarScreen(
        view = view,
        title = stringResource(id = R.string.settings_my_account),
        titleVisible = true
    ) {
        // rememberScrollState keeps the scroll offset across recompositions. Children stack from
        // the top in call order: header, heading, then the refer, promo-code and history rows.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
        ) {
            // painterResource is only called when showSyncIcon is true. For example, true gives
            // the ic_sync painter and a highlighted subtitle, while false gives a null painter and
            // no highlight.
            val imageVector = if (showSyncIcon) painterResource(id = R.drawable.ic_sync) else null
            // isEnabled and isSettingsSelected are fixed here, so callers of RewardsScreen cannot
            // change them.
            MyAccountHeader(
                accountShared = accountSharedFlow,
                accountState = initialAccountState,
                isEnabled = true,
                isPro = showBadge,
                hideDescription = !showSubtitle,
                highlightSubtitle = showSyncIcon,
                title = headerTitle,
                description = "",
                isSettingsSelected = false,
                showRewardsBadge = showStatusIcon,
                painter = imageVector,
                onSettingsClick = onSettingsClick,
                onRewardsClick = { },
                onClickHeader = onClickHeader,
            )
            // Title
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.gs_menu_side),
                    top = dimensionResource(R.dimen.gs_menu_side),
                    bottom = dimensionResource(R.dimen.gs_menu_item_padding_vertical)
                ),
                text = stringResource(R.string.myaccount_settings_coming_rewards),
                style = rewardsType.h1,
                color = ASBTheme.colors.myAccountColors.header
            )
            // Refer a friend
            ActionWidget(
                title = stringResource(R.string.myaccount_rewards_refer_title),
                subtitle = stringResource(R.string.myaccount_rewards_refer_body),
                iconRes = R.drawable.ic_giftbox,
                iconSize = dimensionResource(R.dimen.icon_size_default),
                iconTint = figmaPrimaryGreen,
                enabled = true,
                onClick = onReferAFriendClick,
            )
            // Promo code
            ActionWidget(
                title = stringResource(R.string.myaccount_rewards_promocode_title),
                subtitle = stringResource(R.string.myaccount_rewards_promocode_body),
                iconRes = R.drawable.ic_promo_code,
                iconSize = dimensionResource(R.dimen.icon_size_default),
                iconTint = figmaPrimaryGreen,
                enabled = true,
                onClick = onPromoCodesClick,
            )
            // Reward history
            ActionWidget(
                title = stringResource(R.string.myaccount_history_header_title),
                subtitle = stringResource(R.string.myaccount_history_header_body2),
                iconRes = R.drawable.ic_rewards_history,
                iconSize = dimensionResource(R.dimen.icon_size_default),
                iconTint = figmaPrimaryGreen,
                enabled = true,
                onClick = onRewardHistoryClick,
            )

        }
    }
}
