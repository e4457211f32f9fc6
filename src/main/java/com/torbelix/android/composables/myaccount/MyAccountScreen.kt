/*
 * Builds the account settings screen inside a collapsing app bar: one scrolling column with a
 * header, a logout button, a subscription section and an optional upgrade button. The caller
 * passes in all state and every action callback, so the only state kept here is the scroll
 * position. The account flow and its initial value go straight to the header. hasSubscription
 * decides which subscription section appears. showUpgradeButton both highlights the header
 * subtitle and adds the bottom upgrade button. A preview renders the screen in the theme with an
 * empty flow and placeholder values.
 */
package com.torbelix.android.composables.myaccount

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.rewardsType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Uses an expression body, so the whole screen is the content lambda of CollapsingAppBarScreen,
 * with the my-account string as a visible title. The booleans are independent, so any combination
 * of them can be rendered, including a subscriber who also sees the upgrade button.
 */
@ExperimentalMaterialApi
@Composable
fun MyAccountScreen(
        view: View,
        accountSharedFlow: SharedFlow<AccountState>,
        initialAccountState: AccountState?,
        headerTitle: String,
        hasSubscription: Boolean,
        showUpgradeButton: Boolean,
        showHeaderExtra: Boolean,
        showIcon: Boolean,
        onRewardsClick: () -> Unit,
        onClickProCustomerSupport: () -> Unit,
        onClickLogout: () -> Unit,
        onClickUpgradeToPro: () -> Unit,
        onClickHeader: () -> Unit,
        onClickCancelSubsciption: () -> Unit,
        planTitle: String,
        planDescription: String
) = CollapsingAppBarScreen(view = view, title = stringResource(R.string.settings_my_account), titleVisible = true) {

    // rememberScrollState keeps the scroll offset across recompositions, and fillMaxSize gives the
    // scrolling column the full content area.
    val modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())

    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        // When showIcon is false, no painter is loaded and the header also receives
        // hideDescription = true, so the icon and the description are switched off together.
        val icon = if (showIcon) painterResource(R.drawable.ic_sync) else null

        // The header always shows settings as selected and gets a no-op settings click. Its
        // description is always empty, and the rewards and header callbacks are forwarded
        // unchanged.
        MyAccountHeader(
                accountShared = accountSharedFlow,
                accountState = initialAccountState,
                isEnabled = true,
                isPro = hasSubscription,
                highlightSubtitle = showUpgradeButton,
                hideDescription = !showIcon,
                title = headerTitle,
                description = "",
                isSettingsSelected = true,
                showRewardsBadge = showHeaderExtra,
                painter = icon,
                onSettingsClick = {},
                onRewardsClick = { onRewardsClick() },
                onClickHeader = { onClickHeader() }
        )
        Button(
                onClick = { onClickLogout() },
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.gs_menu_side)),
                colors = ButtonDefaults.buttonColors(backgroundColor = ASBTheme.colors.colorAccent),
                content = ComposableSingletonsMyAccountScreen.`lambda-1`
        )

        // This heading appears in both subscription branches, above whatever the when block
        // produces.
        Text(
                text = stringResource(R.string.myaccount_settings_manage_subscription),
                modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.gs_menu_side),
                        top = dimensionResource(R.dimen.gs_menu_side),
                        bottom = dimensionResource(R.dimen.gs_menu_item_padding_vertical)
                ),
                color = ASBTheme.colors.myAccountColors.header,
                style = rewardsType.h1
        )

        when(hasSubscription) {
            // Without a subscription, a fixed notice is shown. The upgrade card is added only when
            // UpgradeManager.available is true at composition time.
            false -> {
                Text(
                        text = stringResource(R.string.myaccount_settings_no_subscription),
                        modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.gs_menu_side),
                                bottom = dimensionResource(R.dimen.gs_menu_item_padding)
                        ),
                        color = ASBTheme.colors.onBackground,
                        style = rewardsType.h1
                )

                if(UpgradeManager.available) {
                    // The card receives the same showUpgradeButton flag and the upgrade and logout
                    // callbacks that the rest of the screen uses.
                    MyAccountCard(
                            showUpgradeButton,
                            onClickUpgradeToPro,
                            onClickLogout)
                }
            }

            else -> {
                // With a subscription, three rows appear in order: the plan supplied by the
                // caller, a support row with a chevron, and a cancel row with a link icon. The
                // cancel callback is passed directly rather than wrapped in a new lambda.
                MyAccountWidget(planTitle, planDescription)
                MyAccountWidget(
                        stringResource(R.string.myaccount_settings_support),
                        stringResource(R.string.myaccount_settings_support_body),
                        R.drawable.ic_chevron_right,
                        onClick = { onClickProCustomerSupport() }
                )
                MyAccountWidget(
                        stringResource(R.string.myacount_settings_cancel_sub_title),
                        stringResource(R.string.myacount_settings_cancel_sub_body),
                        R.drawable.ic_link,
                        false,
                        onClickCancelSubsciption
                )
            }
        }

        // This check is separate from hasSubscription. When hasSubscription is false and the
        // upgrade manager is available, both the card and this button appear.
        if(showUpgradeButton) {
            Button(
                    onClick = { onClickUpgradeToPro() },
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                    horizontal = dimensionResource(R.dimen.gs_menu_side),
                                    vertical = dimensionResource(R.dimen.gs_menu_side)
                            ),
                    colors = ButtonDefaults.buttonColors(
                            backgroundColor = ASBTheme.colors.colorAccent
                    ),
            ) {
                Row {
                    // The dimension is truncated to whole dp before it is used as end padding. For
                    // example, a 12.5dp resource yields 12dp.
                    val paddingValueEnd =
                            dimensionResource(id = R.dimen.gs_menu_item_padding).value.toInt().dp
                    Text(
                            text = "Upgrade now",
                            modifier = Modifier.padding(start = 0.dp, top = 0.dp, bottom = 0.dp, end = paddingValueEnd),
                            color = Color.White,
                            style = rewardsType.button
                    )
                }
            }
        }
    }
}

@ExperimentalMaterialApi
@Preview
@Composable
fun PreviewMyAccountScreen() {
    // A View is built from the preview's context only to satisfy the screen's view parameter.
    val view = View(LocalContext.current)
    // The flow never emits and the initial state is null, so the header renders with no account
    // data.
    val accountSharedFlow: SharedFlow<AccountState> = MutableSharedFlow()
    val initialAccountState: AccountState? = null
    ASBTheme {
        Surface(color = ASBTheme.colors.background) {
            // All four booleans are false, so the preview shows the no-subscription branch with no
            // icon, no header extra and no upgrade button. The six empty lambdas fill the callback
            // parameters in declaration order.
            MyAccountScreen(
                    view,
                    accountSharedFlow,
                    initialAccountState,
                    "Title",
                    false,
                    false,
                    false,
                    false,
                    {}, {}, {}, {}, {}, {},
                    "Plan title",
                    "Plan description"
            )
        }
    }
}
