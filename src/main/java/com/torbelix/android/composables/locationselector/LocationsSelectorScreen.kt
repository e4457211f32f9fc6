/*
 * Shows a full-screen list of VPN locations under a collapsing app bar, and an upsell card pinned
 * to the bottom edge for non-premium users. The screen observes three LiveData streams from the
 * view model: the selected id, the fastest id and the sorted locations. It recomposes whenever any
 * of them emits. Each row's icon, selection state and accessibility text come from comparing its
 * id with those two ids and the premium flag. Taps go to the caller's onLocation callback, and for
 * premium users the list also scrolls back to the top.
 */
package com.torbelix.android.composables.locationselector

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.SelectorWidget
import com.torbelix.android.composables.commons.cardupsell.CardUpsell
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.fragments.main.LocationSelectorViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.vpn.Location
import kotlinx.coroutines.launch

/**
 * The premium flag decides which rows are locked and whether the upsell card appears. onUpgrade
 * and onLogin default to no-ops and are reached only through the upsell card.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun LocationsSelectorScreen(
    viewModel: LocationSelectorViewModel,
    view: View,
    premium: Boolean,
    appBarTitle: String,
    onLocation: (position: Int, Location) -> Unit,
    onUpgrade: () -> Unit = {},
    onLogin: () -> Unit = {},
) {

    val isLandscape = checkLandscapeOrientation(configuration = LocalConfiguration.current)
    // Before the LiveData delivers, the initial value -1L is used in every row comparison on first
    // composition.
    val selectedId by viewModel.loadSelectedId().observeAsState(-1L)
    val fastestId by viewModel.loadFastestId().observeAsState(-1L)
    // No initial value is given, so this is null until the first emission, and the list stays
    // empty until then.
    val locations by viewModel.sortedLocationsList.observeAsState()

    ConstraintLayout(modifier = Modifier
        .background(ASBTheme.colors.background)
        .fillMaxSize()) {

        val (listRef, cardUpsellRef) = createRefs()
        // Providing null turns off the overscroll effect for the scrolling content inside.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // The list is tied to all four parent edges so it fills the layout. The upsell card,
            // declared later and tied only to the bottom, is drawn over the list's lower part.
            CollapsingAppBarScreen(modifier = Modifier.constrainAs(ref = listRef) {
                start.linkTo(anchor = parent.start)
                end.linkTo(anchor = parent.end)
                top.linkTo(anchor = parent.top)
                bottom.linkTo(anchor = parent.bottom)
            },
                view = view,
                title = appBarTitle,
                titleVisible = true) {


                // Both are remembered here so the tap handler can scroll the list after
                // composition.
                val listState = rememberLazyListState()
                val coroutineScope = rememberCoroutineScope()

                LazyColumn(state = listState) {
                    locations?.let { locationsList ->
                        itemsIndexed(items = locationsList) { position, location ->
                            location?.let {
                                // Accessibility text is the city/country label, wrapped in
                                // acc_selected when this is the selected row, with
                                // acc_fastest_location appended when it is the fastest row. A row
                                // counts as selected when it matches selectedId, or, for
                                // non-premium users, when it is the fastest row.
                                SelectorWidget(modifier = Modifier.fillMaxWidth(),
                                    step = position,
                                    subtitle = location.countryShort,
                                    title = stringResource(R.string.location_spinner_item,
                                        location.city, location.country),
                                    highlighted = location.id == fastestId,
                                    selectorScreenContentDescription = if (location.id == selectedId) stringResource(R.string.acc_selected,
                                        stringResource(R.string.location_spinner_item,
                                            location.city, location.country)) +
                                            if (location.id == fastestId) {
                                                stringResource(R.string.acc_fastest_location)
                                            } else {
                                                ""
                                            } else {
                                        stringResource(R.string.location_spinner_item,
                                            location.city, location.country) +
                                                if (location.id == fastestId) {
                                                    stringResource(R.string.acc_fastest_location)
                                                } else {
                                                    ""
                                                }
                                    },
                                    enabled = true,
                                    selected = selectedId == location.id || (!premium && location.id == fastestId),
                                    color = ASBTheme.colors.onBackground,
                                    rippleTheme = GreenRippleTheme,
                                    icon = when {
                                        // The branches are checked in order. For non-premium users
                                        // every row except the fastest shows a lock, even the
                                        // selected one. For premium users the fastest row shows
                                        // the fastest icon only if it is not also selected. The
                                        // selected row shows a check, and any other row shows no
                                        // icon.
                                        !premium && location.id != fastestId -> R.drawable.ic_lock_outline_small
                                        !premium && location.id == fastestId -> R.drawable.ic_fastest_small
                                        location.id == fastestId && location.id != selectedId -> R.drawable.ic_fastest_small
                                        location.id == selectedId -> R.drawable.ic_check_list
                                        else -> {
                                            null
                                        }
                                    },
                                    onWidget = {
                                        onLocation(position, location)
                                        if (premium) {
                                            // animateScrollToItem suspends, so it runs in the
                                            // composition-bound scope and is cancelled if the
                                            // screen leaves composition.
                                            coroutineScope.launch {
                                                listState.animateScrollToItem(0)
                                            }
                                        }
                                    })
                            }
                        }
                    }
                }
            }
        }
        // When upgrades are unavailable, the card is not composed at all. Otherwise
        // AnimatedVisibility animates it in or out as premium changes.
        if(UpgradeManager.available) {
            AnimatedVisibility(visible = !premium, modifier = Modifier
                .constrainAs(cardUpsellRef) {
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                    bottom.linkTo(anchor = parent.bottom)
                    // In landscape the card takes 45% of the parent's width. In portrait it
                    // stretches between the start and end anchors.
                    width = if (isLandscape) Dimension.percent(0.45f) else Dimension.fillToConstraints
                }) {

                // The strings are passed by position: header title, subtitle, buy button text,
                // then login link text. The trailing lambda handles the login link.
                CardUpsell(modifier = Modifier,
                    stringResource(R.string.upgrade_header_title),
                    stringResource(R.string.upgrade_header_subtitle),
                    stringResource(R.string.upgrade_now), stringResource(R.string.pro_link_login),
                    onBuyBtnClick = onUpgrade) {
                    onLogin()
                }
            }
        }

    }
}

/**
 * The preview renders the non-premium layout with a no-op location callback.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
@Preview
fun LocationsSelectorScreenPreview() {
    lateinit var viewModel: LocationSelectorViewModel
    LocationsSelectorScreen(viewModel = viewModel, view = View(LocalContext.current),
        premium = false, appBarTitle = stringResource(R.string.title_locations), { _, _ -> })
}
