/*
 * Draws an account header: a tappable row with the account avatar button, a title and an optional
 * subtitle, a PRO label in the top corner, and under it a two-tab pill for Settings and Rewards.
 * It holds no selection state of its own: content and the selected tab come from parameters, and
 * every tap goes to a caller callback. After onSettingsClick or onRewardsClick the caller must
 * pass a new isSettingsSelected for the highlight to move. The account flow, current state and
 * optional badge painter go straight to AccountButton. A preview renders the header with sample
 * values.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.myaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.composables.commons.AccountButton
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.myAccountHeaderType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import unnamed.figmaTextWhite

/**
 * Because of the opt-in marker, callers must also opt in to ExperimentalMaterialApi. painter is
 * only used as AccountButton's badgePainter, so leaving it null renders no badge painter there.
 */
@ExperimentalMaterialApi
@Composable
fun MyAccountHeader(accountShared: SharedFlow<AccountState>,
                    accountState: AccountState?,
                    hideDescription: Boolean = false,
                    isPro: Boolean,
                    isEnabled: Boolean,
                    highlightSubtitle: Boolean,
                    title: String,
                    description: String,
                    isSettingsSelected: Boolean,
                    showRewardsBadge: Boolean,
                    painter: Painter? = null,
                    onSettingsClick: () -> Unit,
                    onRewardsClick: () -> Unit,
                    onClickHeader: () -> Unit) {
    Column(verticalArrangement = Arrangement.Top) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Wraps both the header row and the PRO label, so ripples drawn inside use
            // GreenRippleTheme instead of the default ripple colours.
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // Shared by the header row and the account button
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                // BoxScope.align centres the row in the box, and the PRO label below is drawn
                // after it, so the label sits on top of the row's top-right corner.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            indication = LocalIndication.current,
                            interactionSource = interactionSource,
                            onClick = onClickHeader
                        )
                        .align(alignment = Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The avatar has its own clickable on top of the row's clickable, and both
                    // call onClickHeader. The shared interaction source means a press on the
                    // avatar also drives the row's indication, so both give feedback together.
                    // Modifier order matters: padding sits outside the clip, so the circle clip
                    // and the unbounded ripple, whose radius equals the outer box size, cover only
                    // the sized box and not its padding.
                    AccountButton(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.gs_menu_item_padding),
                                top = dimensionResource(id = R.dimen.gs_menu_item_padding),
                                bottom = dimensionResource(id = R.dimen.gs_menu_item_padding)
                            )
                            .clip(CircleShape)
                            .size(dimensionResource(id = R.dimen.myaccount_icon_outer_box_size))
                            .clickable(
                                indication =
                                rememberRipple(
                                    bounded = false,
                                    radius = dimensionResource(id = R.dimen.myaccount_icon_outer_box_size)
                                ),
                                interactionSource = interactionSource,
                                onClick = onClickHeader,
                                role = Role.Button
                            ),
                        accountSharedFlow = accountShared,
                        accountState = accountState,
                        boxSize = dimensionResource(id = R.dimen.icon_size_large),
                        painter = painterResource(id = R.drawable.ic_profile_small),
                        buttonSize = dimensionResource(id = R.dimen.icon_size_med),
                        badgePainter = painter
                    )

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            modifier = Modifier.padding(end = dimensionResource(id = R.dimen.myaccount_content_side)),
                            text = title,
                            color = ASBTheme.colors.onBackground,
                            style = myAccountHeaderType.caption
                        )

                        // When hideDescription is true only the title is shown, and the title text
                        // is centred vertically on its own.
                        if (!hideDescription) {
                            // The subtitle colour switches to the accent colour when
                            // highlightSubtitle is true and otherwise uses the theme's widget
                            // subtitle colour.
                            Text(
                                modifier = Modifier.padding(end = dimensionResource(id = R.dimen.myaccount_content_side)),
                                text = description,
                                color = if (highlightSubtitle) {
                                    ASBTheme.colors.colorAccent
                                } else {
                                    ASBTheme.colors.myAccountColors.widgetSubtitle
                                },
                                style = myAccountHeaderType.subtitle1
                            )
                        }
                    }
                }
                // The PRO label is placed with Box alignment at TopEnd. RoundedCornerShape takes
                // topStart, topEnd, bottomEnd and bottomStart in that order, so only the
                // bottom-left corner is rounded, and the other corners stay square against the box
                // edges. The background is applied before the padding, so the padding falls inside
                // the coloured area.
                if (isPro) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(
                                color = ASBTheme.colors.myAccountColors.label,
                                shape =
                                RoundedCornerShape(
                                    0.dp,
                                    0.dp,
                                    0.dp,
                                    dimensionResource(id = R.dimen.myaccount_sync_pro_badge_corner)
                                )
                            )
                            .padding(dimensionResource(id = R.dimen.myaccount_sync_pro_badge_padding)),
                        text = stringResource(id = R.string.pro),
                        color = figmaTextWhite,
                        fontWeight = FontWeight.Bold,
                        style = myAccountHeaderType.subtitle1
                    )
                }
            }
        }

        // Padding comes before height and background, so the tabBarOff pill is drawn inside the
        // margins at the button height. A 100.dp corner radius is scaled down to half the height,
        // which keeps the ends fully round.
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            Row(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.myaccount_tab_side),
                        top = dimensionResource(id = R.dimen.myaccount_small_content_side),
                        end = dimensionResource(id = R.dimen.myaccount_tab_side),
                        bottom = dimensionResource(id = R.dimen.myaccount_content_side)
                    )
                    .height(dimensionResource(id = R.dimen.myaccount_header_buttons_height))
                    .background(
                        color = ASBTheme.colors.myAccountColors.tabBarOff,
                        shape = RoundedCornerShape(100.dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // fillMaxWidth(0.5f) takes half of the width the row has after its padding. Row
                // measures children in order, so the rewards box after it fills only the remaining
                // width. For example, with 300.dp available, each tab gets 150.dp.
                TextButton(
                    onClick = onSettingsClick,
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(dimensionResource(id = R.dimen.myaccount_header_buttons_height)),
                    shape = RoundedCornerShape(50.dp),
                    colors =
                    ButtonDefaults.buttonColors(
                        backgroundColor =
                        if (isSettingsSelected) {
                            ASBTheme.colors.myAccountColors.tabBarOn
                        } else {
                            Color.Transparent
                        },
                        contentColor =
                        if (isSettingsSelected) {
                            ASBTheme.colors.myAccountColors.tabBarTextOn
                        } else {
                            ASBTheme.colors.myAccountColors.tabBarTextOff
                        },
                    )
                ) { Text(text = stringResource(id = R.string.gs_settings)) }

                // The box gives the rewards button and its badge a shared frame of the same size,
                // so the badge can be placed relative to the button's corner.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.myaccount_header_buttons_height))
                ) {
                    TextButton(
                        onClick = onRewardsClick,
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.myaccount_header_buttons_height))
                            .fillMaxWidth()
                            .align(alignment = Alignment.Center),
                        shape = RoundedCornerShape(100.dp),
                        colors =
                        ButtonDefaults.buttonColors(
                            backgroundColor =
                            if (!isSettingsSelected) {
                                ASBTheme.colors.myAccountColors.tabBarOn
                            } else {
                                ASBTheme.colors.myAccountColors.tabBarOff
                            },
                            contentColor =
                            if (!isSettingsSelected) {
                                ASBTheme.colors.myAccountColors.tabBarTextOn
                            } else {
                                ASBTheme.colors.myAccountColors.tabBarTextOff
                            },
                        )
                    ) { Text(stringResource(id = R.string.rewards)) }

                    // The badge is drawn after the button, so it overlaps the button's top-right
                    // corner. A null contentDescription marks it as decorative for accessibility.
                    if (showRewardsBadge) {
                        Image(
                            painter = painterResource(
                                id = R.drawable.ic_giftbox_badge
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .align(alignment = Alignment.TopEnd)
                                .size(dimensionResource(id = R.dimen.rewards_tab_badge_size))
                        )
                    }
                }
            }
        }
    }
    // The divider is emitted after the Column as a sibling, not inside it, so the caller's layout
    // decides where it is placed.
    Divider()
}

/**
 * The preview uses an empty MutableSharedFlow with no replay and a null account state, so
 * AccountButton gets no emitted account values. isPro and showRewardsBadge are set to true so the
 * PRO label and the gift badge both appear. Settings is the selected tab.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun PreviewMyAccountHeader() {
    ASBTheme {
        MyAccountHeader(
            accountShared = MutableSharedFlow<AccountState>(), accountState = null,
            hideDescription = false,
            isPro = true,
            isEnabled = true,
            highlightSubtitle = true,
            title = "title",
            description = "description",
            isSettingsSelected = true,
            showRewardsBadge = true,
            onClickHeader = { }, onRewardsClick = { }, onSettingsClick = { })
    }
}
