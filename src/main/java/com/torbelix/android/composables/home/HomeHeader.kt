/*
 * Builds the home screen header as one lazy list item. It lays out a top row with the account
 * badge, an upgrade button shown only when upgrades are available, and the spc button, then the
 * zone's display name, an optional privacy statistics pager and a doodle image. The hidden flag
 * controls whether the header is shown, through AnimatedVisibility. Pro status is read from
 * isProFlow in a lifecycle-aware way, starting from initialIsPro, and it hides and disables the
 * upgrade button. Clicks go back to the caller through the passed lambdas, and setDoodle hands the
 * caller the doodle's ImageFilterView so it can work on the image view directly.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import android.widget.ImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.avast.android.core.account.AccountState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.components.stats.StatData
import com.torbelix.android.composables.commons.AccountButton
import com.torbelix.android.composables.commons.SpcButton
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.feature.PrivacyStatisticsFeature
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.fragments.main.AccountBadgeMediator
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.BlackRippleTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.homeType
import com.torbelix.android.utils.collectAsStateLifecycleAware
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Preview entry that renders the header inside a LazyColumn with fixed flags and no-op callbacks.
 */
@Preview
@Composable
@ExperimentalPagerApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
fun HomeHeaderPreview() {

    lateinit var accountStateFlow: StateFlow<AccountState>
    lateinit var isProFlow: StateFlow<Boolean>
    lateinit var accountBadge: AccountBadgeMediator
    lateinit var zoneModel: ZoneModel
    lateinit var initialAccountState: AccountState

    // homeHeader is an extension on LazyListScope, so it can only be called from inside a lazy
    // list builder such as this LazyColumn content block.
    LazyColumn {
        // Because hidden is true, AnimatedVisibility starts invisible, so the preview composes the
        // list without the header's content.
        homeHeader(
            hidden = true,
                zoneModel = zoneModel,
                isPro = true,
                accountSharedFlow = accountStateFlow,
                accountState = initialAccountState,
                accountBadge = accountBadge,
                isProFlow = isProFlow,
                initialIsPro = false,
                statDataList = listOf(),
                showStats = true,
                onAccountBtn = {},
                onUpgradeBtn = {},
                onSpcBtn = {},
                onRemoveStats = {},
                onConfigureStats = {},
                setDoodle = {}
        )
    }
}

/**
 * Main home view header:
 *  -> Account, upgrade & spc buttons and mode name
 *  -> Stats carousel (optional)
 *  -> Doodle
 *  @param hidden is a flag that hides the header
 *  @param statDataList is the list of model data for the statistics widget view
 */
@ExperimentalPagerApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
fun LazyListScope.homeHeader(
    modifier: Modifier = Modifier,
    hidden: Boolean,
    zoneModel: ZoneModel?,
    isPro: Boolean,
    accountSharedFlow: SharedFlow<AccountState>,
    accountState: AccountState?,
    accountBadge: AccountBadgeMediator,
    isProFlow: StateFlow<Boolean?>,
    initialIsPro: Boolean,
    statDataList: List<StatData>,
    showStats: Boolean,
    onAccountBtn: () -> Unit,
    onUpgradeBtn: () -> Unit,
    onSpcBtn: () -> Unit,
    onRemoveStats: () -> Unit,
    onConfigureStats: () -> Unit,
    setDoodle: (ImageFilterView) -> Unit,
) {

    // The whole header is added as a single lazy item, so it scrolls with the rest of the list as
    // one unit.
    item {
        // Showing the header fades it in while expanding it vertically. Hiding uses a zero-length
        // fade, and the alpha modifier drops to 0 as soon as hidden is true, so the header
        // disappears at once. Only the collapse that AnimatedVisibility applies to its size
        // follows.
        AnimatedVisibility(
            visible = !hidden,
            modifier = Modifier.alpha(if (hidden) 0f else 1f),
            enter = fadeIn() + expandVertically(),
            exit = fadeOut(animationSpec = tween(durationMillis = 0), targetAlpha = 0f)
        ) {

            // Collected inside the animated content, so the flow is only observed while that
            // content is composed. The value is a nullable Boolean, and every check below compares
            // with true, so null counts as not pro. For example, null gives an upgrade button that
            // is visible and enabled, while true gives one that is invisible and disabled.
            val isProState = isProFlow.collectAsStateLifecycleAware(initialIsPro)

            // Gives the header a green ripple theme. The upgrade button overrides it with a black
            // ripple.
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only this top row gets the caller's modifier. The column, name text, pager
                    // and doodle use their own modifiers.
                    ConstraintLayout(
                        modifier
                            .padding(horizontal = dimensionResource(R.dimen.homepage_hpadding_small))
                            .wrapContentHeight()
                            .fillMaxWidth()
                    ) {
                        // objectButton is the reference for the upgrade button. The account and
                        // spc buttons use its top and bottom edges to line up vertically with it.
                        val (accountButton, objectButton, spc) = createRefs()

                        // account badge
                        AccountButton(
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(dimensionResource(R.dimen.homepage_outer_box))
                                .constrainAs(accountButton) {
                                    // The account badge is pinned to the row's start and centred
                                    // vertically on the upgrade button through the two links
                                    // below.
                                    start.linkTo(parent.start)
                                    top.linkTo(objectButton.top)
                                    bottom.linkTo(objectButton.bottom)
                                }
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(radius = dimensionResource(R.dimen.homepage_outer_box), bounded = false),
                                    enabled = true,
                                    role = Role.Button,
                                    onClick = onAccountBtn,
                                ),
                            accountSharedFlow = accountSharedFlow,
                            accountState = accountState,
                            mediator = accountBadge,
                        )

                        // upgrade button, only when upgrades are available
                        if(UpgradeManager.available) {
                            // Replaces the green ripple with a black one, only for the upgrade
                            // button.
                            CompositionLocalProvider(LocalRippleTheme provides BlackRippleTheme) {
                                // When the user is pro, the button is made transparent and
                                // disabled rather than removed. It still takes up its space in the
                                // layout, so the row keeps its height and the account and spc
                                // buttons keep their anchor.
                                Button(
                                    modifier = Modifier
                                        .alpha(if (isProState.value == true) 0f else 1f)
                                        .padding(start = dimensionResource(id = R.dimen.homepage_hpadding_small))
                                        .height(dimensionResource(id = R.dimen.icon_size_default))
                                        .constrainAs(objectButton) {
                                            // Placed just after the account button, with the start
                                            // padding above as the gap, and centred vertically in
                                            // the row, which makes it the row's vertical
                                            // reference.
                                            start.linkTo(accountButton.end)
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                        },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = ASBTheme.colors.homeColors.buttonBackground,
                                        contentColor = ASBTheme.colors.homeColors.buttonText,
                                    ),
                                    onClick = onUpgradeBtn,
                                    enabled = isProState.value != true,
                                    contentPadding = PaddingValues(
                                        horizontal = dimensionResource(id = R.dimen.widget_padding_default),
                                        vertical = dimensionResource(id = R.dimen.widget_padding_none),
                                    ),
                                    content = {
                                        Text(
                                            text = stringResource(UpgradeManager.nameResource),
                                        )
                                    },
                                )
                            }
                        }


                        // spc button
                        SpcButton(
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(dimensionResource(R.dimen.homepage_outer_box))
                                .constrainAs(spc) {
                                    // The spc button is pinned to the row's end and, like the
                                    // account badge, centred on the upgrade button. Its badge
                                    // depends on the isPro parameter, not on isProState.
                                    end.linkTo(parent.end)
                                    top.linkTo(objectButton.top)
                                    bottom.linkTo(objectButton.bottom)
                                }
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(radius = dimensionResource(R.dimen.homepage_outer_box), bounded = false),
                                    enabled = true,
                                    role = Role.Button,
                                    onClick = onSpcBtn,
                                ),
                            zoneModel = zoneModel,
                            showBadge = isPro,
                        )
                    }


                    // zone display name
                    Text(
                        text = zoneModel?.getDisplayName(LocalContext.current, CustomModeManager.available) ?: "",
                        color = ASBTheme.colors.homeColors.modeNameColor,
                        style = homeType.h4,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.modename_horizontal),
                                top = dimensionResource(R.dimen.modename_top),
                                end = dimensionResource(R.dimen.modename_horizontal),
                                bottom = dimensionResource(R.dimen.statistics_widget_menu_padding)
                            ),
                    )


                    // privacy statistics
                    if (PrivacyStatisticsFeature.available) {
                        // Shown only when the statistics feature is available. Whether it is
                        // visible within the header is then left to the pager through showStats.
                        PrivacyStatisticsPager(
                            statDataList = statDataList,
                            visible = showStats,
                            onRemoveStats = onRemoveStats,
                            onConfigureStats = onConfigureStats,
                        )
                    }


                    // doodle
                    AndroidView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(id = R.dimen.doodle_height))
                            .padding(
                                vertical = dimensionResource(id = R.dimen.doodle_gap)
                            ),
                        factory = { context ->
                            ImageFilterView(context).apply {
                                // FIT_CENTER scales the doodle to fit the fixed doodle height and
                                // full width while keeping its aspect ratio.
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                setImageResource(R.drawable.homescreen_doodle)
                                // setDoodle runs once here when the view is created and again in
                                // update on later recompositions. The caller may therefore get the
                                // same ImageFilterView more than once and must handle repeated
                                // calls.
                                setDoodle.invoke(this)
                            }
                        },
                        update = { setDoodle(it) },
                    )


                }


            }

        }
    }
}
