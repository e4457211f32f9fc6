/*
 * Renders the browser VPN screen in Compose. The entry composable turns three LiveData flags from
 * BrowserVpnViewModel into Compose state, picks a landscape or portrait layout from the current
 * configuration, and passes that layout the flags with the zone, lock flag, node name and
 * callbacks. Both layouts use a ConstraintLayout holding an app bar, an Android text view built
 * from the zone, and a SettingsHeader with the browser VPN switch and location. The lock flag
 * chooses between two animated cards: the device-wide card when unlocked and the pro card when
 * locked. These cards sit beside the content in landscape and below it in portrait, and a barrier
 * on the shown card bounds the content. User actions leave only through the passed callbacks, and
 * the layouts keep no state of their own.
 */
package com.torbelix.android.composables.browservpn

import android.content.Context
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.AppBar
import com.torbelix.android.composables.commons.SettingsHeader
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.fragments.main.BrowserVpnViewModel
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.WhiteRippleTheme
import com.torbelix.android.vpn.retrieveVpnFeatureManager

/**
 * Recomposes whenever any of the three observed LiveData values changes. Each State starts from
 * the LiveData's current value, so a flag can be null before its first emission; the layouts
 * compare with true, so null counts as off.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun BrowserVpnScreen(view: View, viewModel: BrowserVpnViewModel, zoneModel: ZoneModel?,
                     isLocked: Boolean, nodeName: String?, onSwitch: (Boolean) -> Unit,
                     onDwCard: () -> Unit, onDwProCard: () -> Unit, showLocationsList: () -> Unit,
                     onZone: (String) -> Unit) {
    val context: Context = LocalContext.current
    val browserVpnOn: State<Boolean?> = viewModel.loadIsBrowserVpnOn().observeAsState()
    val dwVpnOn: State<Boolean?> = viewModel.loadIsDwVpnOn().observeAsState()
    val isFastestNode: State<Boolean?> = viewModel.loadIsFastestNode().observeAsState()
    // The orientation is read from LocalConfiguration, so a rotation recomposes into the other
    // layout, and both branches receive the same arguments.
    if (checkLandscapeOrientation(LocalConfiguration.current)) {
        // zoneModel must be non-null here, because the !! throws before either layout composes.
        // Both layouts also dereference it again for the location text.
        BrowserVpnScreenLandscape(view, zoneModel, context, browserVpnOn.value, dwVpnOn.value,
                isFastestNode.value, isLocked, zoneModel!!.countryShort, nodeName, onDwCard, onDwProCard,
                showLocationsList, onZone, onSwitch)
    }
    else {
        BrowserVpnScreenPortrait(view, zoneModel, context, browserVpnOn.value, dwVpnOn.value,
                isFastestNode.value, isLocked, zoneModel!!.countryShort, nodeName, onDwCard, onDwProCard,
                showLocationsList, onZone, onSwitch)
    }
}

/**
 * Places the content and the cards side by side. The root here is not given fillMaxSize, and the
 * cards are composed only when the device-wide VPN feature is available.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun BrowserVpnScreenLandscape(view: View, zoneModel: ZoneModel?, context: Context,
                              isBrowserVpnOn: Boolean?, isDwVpnOn: Boolean?, isFastestNode: Boolean?,
                              isLocked: Boolean, countryShort: String?, nodeName: String?,
                              onDwCard: () -> Unit, onDwProCard: () -> Unit,
                              showLocationsList: () -> Unit, onZone: (String) -> Unit,
                              onSwitch: (Boolean) -> Unit) {
    val textColor: Color = ASBTheme.colors.browserVpnColors.text
    ConstraintLayout(Modifier
            .background(ASBTheme.colors.browserVpnColors.background)
    ) {
        val (widgetTitle, webView, widgetSettings, upgradeCard, dwCard) = createRefs()
        // The cards sit beside the content, which ends at the start barrier of the card shown (a
        // hidden card composes nothing, so its reference would hold the barrier at the parent's start)
        val guidingBarrier = createStartBarrier(if (isLocked) dwCard else upgradeCard)
        AppBar(Modifier
                .fillMaxWidth()
                .constrainAs(widgetTitle) {
                    top.linkTo(parent.top)
                },
                stringResource(R.string.browser_vpn_title), true, view,
                dimensionResource(R.dimen.ws_appbar_elevation), ASBTheme.colors.browserVpnColors.appBarBg,
                ASBTheme.colors.browserVpnColors.appBarText)
        // AndroidView calls the factory once, when the view is first created. No update block is
        // passed, so later changes to zoneModel, textColor or onZone are not pushed into the
        // existing view.
        AndroidView(factory = LandscapeAdblockText(zoneModel, textColor, onZone),
                modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.gs_menu_item_padding),
                                top = dimensionResource(R.dimen.gs_menu_item_padding),
                                end = dimensionResource(R.dimen.gs_menu_item_padding))
                        .constrainAs(webView) {
                            top.linkTo(widgetTitle.bottom)
                            start.linkTo(parent.start)
                            // Ending at the barrier keeps the text out of the area of whichever
                            // card is showing.
                            end.linkTo(guidingBarrier)
                        })
        // The switch shows on only when the flag is exactly true. The header is drawn at full
        // opacity when on and at 0.3 alpha when off or not yet loaded. The location fills a city
        // and short-country template, and the label is the short country. Both switch states share
        // one accessibility description. Tapping the header calls showLocationsList, and flipping
        // the switch calls onSwitch with the new value.
        SettingsHeader(Modifier
                .padding(horizontal = dimensionResource(R.dimen.gs_menu_item_padding))
                .constrainAs(widgetSettings) {
                    start.linkTo(parent.start)
                    end.linkTo(guidingBarrier)
                    top.linkTo(webView.bottom)
                },
                checked = isBrowserVpnOn == true, descriptionOn = stringResource(R.string.browser_vpn_location_on),
                descriptionOff = stringResource(R.string.browser_vpn_location_off),
                location = context.getString(R.string.vpn_location_template_city_country, zoneModel!!.city,
                        zoneModel.countryShort),
                label = zoneModel.countryShort,
                checkedSwitchAccDescription = stringResource(R.string.acc_bvpn_switch),
                uncheckedSwitchAccDescription = stringResource(R.string.acc_bvpn_switch),
                alpha = if (isBrowserVpnOn == true) 1.0f else 0.3f,
                selected = isFastestNode == true,
                rippleTheme = WhiteRippleTheme, expanded = true, onSwitchCheckedChange = onSwitch, onClick = showLocationsList)
        // Both cards depend on the device-wide VPN manager being available; when it is not,
        // neither card is composed in this layout.
        if (retrieveVpnFeatureManager(AppVM.app).deviceWideVpnManager.available) {
            // The upgrade card also needs UpgradeManager to be available, while the pro card below
            // does not.
            if (UpgradeManager.available)
                // Targets visible when unlocked. The padding sits inside the constrained box, and
                // the box is 45% of the parent's width.
                AnimatedVisibility(visible = !isLocked, modifier = Modifier
                        .wrapContentHeight()
                        .padding(
                                start = dimensionResource(R.dimen.gs_menu_side),
                                top = dimensionResource(R.dimen.gs_menu_item_padding),
                                end = dimensionResource(R.dimen.gs_menu_side),
                                bottom = dimensionResource(R.dimen.gs_menu_side))
                        .constrainAs(upgradeCard) {
                            top.linkTo(parent.top)
                            start.linkTo(guidingBarrier)
                            end.linkTo(parent.end)
                            width = Dimension.percent(0.45f)
                        }
                ) { LandscapeCardDeviceWide(isDwVpnOn, countryShort.orEmpty(), isLocked, onDwCard)(this) }
            // The two cards target opposite visibility from isLocked, so once their animations
            // settle at most one of them shows.
            AnimatedVisibility(visible = isLocked,
                    modifier = Modifier.constrainAs(dwCard) {
                        top.linkTo(parent.top)
                        start.linkTo(guidingBarrier)
                        end.linkTo(parent.end)
                        width = Dimension.percent(0.45f)
                    }) {
                // A null nodeName reaches the pro card as an empty string.
                LandscapeCardDeviceWidePro(nodeName.orEmpty(), isDwVpnOn, isLocked, onDwProCard)(this)
            }
        }
    }
}

/**
 * Stacks the content above the cards and fills the whole screen. Here both cards are always
 * composed, whatever the device-wide VPN or upgrade availability, and isLocked alone decides which
 * one animates in.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun BrowserVpnScreenPortrait(view: View, zoneModel: ZoneModel?, context: Context,
                             isBrowserVpnOn: Boolean?, isDwVpnOn: Boolean?, isFastestNode: Boolean?,
                             isLocked: Boolean, countryShort: String?, nodeName: String?,
                             onDwCard: () -> Unit, onDwProCard: () -> Unit,
                             showLocationsList: () -> Unit, onZone: (String) -> Unit,
                             onSwitch: (Boolean) -> Unit) {
    val textColor: Color = ASBTheme.colors.browserVpnColors.text
    ConstraintLayout(Modifier
            .background(ASBTheme.colors.browserVpnColors.background)
            .fillMaxSize()
    ) {
        val (widgetTitle, webView, widgetSettings, upgradeCard, dwCard) = createRefs()
        // The cards sit below the content, which ends at the top barrier of the card shown (a hidden
        // card composes nothing, so its reference would hold the barrier at the parent's top)
        val guidingBarrier = createTopBarrier(if (isLocked) dwCard else upgradeCard)
        AppBar(Modifier
                .fillMaxWidth()
                .constrainAs(widgetTitle) {
                    top.linkTo(parent.top)
                },
                stringResource(R.string.browser_vpn_title), true, view,
                dimensionResource(R.dimen.ws_appbar_elevation), ASBTheme.colors.browserVpnColors.appBarBg,
                ASBTheme.colors.browserVpnColors.appBarText)
        // The subtitle view spans the full parent width, because the cards sit below it rather
        // than beside it.
        AndroidView(factory = PortraitSubtitleText(zoneModel, textColor, onZone),
                modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.gs_menu_item_padding),
                                top = dimensionResource(R.dimen.gs_menu_item_padding),
                                end = dimensionResource(R.dimen.gs_menu_item_padding))
                        .constrainAs(webView) {
                            top.linkTo(widgetTitle.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        })
        SettingsHeader(Modifier
                .padding(horizontal = dimensionResource(R.dimen.gs_menu_item_padding))
                .constrainAs(widgetSettings) {
                    top.linkTo(webView.bottom)
                    // Linking top to the text and bottom to the barrier, with the default bias,
                    // centres the header vertically between the text and the top of the shown
                    // card.
                    bottom.linkTo(guidingBarrier)
                },
                checked = isBrowserVpnOn == true, descriptionOn = stringResource(R.string.browser_vpn_location_on),
                descriptionOff = stringResource(R.string.browser_vpn_location_off),
                location = context.getString(R.string.vpn_location_template_city_country, zoneModel!!.city,
                        zoneModel.countryShort),
                label = zoneModel.countryShort,
                checkedSwitchAccDescription = stringResource(R.string.acc_bvpn_switch),
                uncheckedSwitchAccDescription = stringResource(R.string.acc_bvpn_switch),
                alpha = if (isBrowserVpnOn == true) 1.0f else 0.3f,
                selected = isFastestNode == true,
                rippleTheme = WhiteRippleTheme, expanded = true, onSwitchCheckedChange = onSwitch, onClick = showLocationsList)
        // The upgrade card carries side and bottom padding, with its top at the barrier and its
        // bottom at the parent's bottom.
        AnimatedVisibility(visible = !isLocked,
                modifier = Modifier
                        .wrapContentHeight()
                        .padding(
                                start = dimensionResource(R.dimen.gs_menu_side),
                                top = dimensionResource(R.dimen.gs_menu_item_padding),
                                end = dimensionResource(R.dimen.gs_menu_side),
                                bottom = dimensionResource(R.dimen.gs_menu_side))
                        .constrainAs(upgradeCard) {
                            top.linkTo(guidingBarrier)
                            bottom.linkTo(parent.bottom)
                        }
        ) { PortraitCardDeviceWide(isDwVpnOn, countryShort.orEmpty(), isLocked, onDwCard)(this) }
        // The pro card adds no padding of its own and wraps its content height.
        AnimatedVisibility(visible = isLocked,
                modifier = Modifier
                        .wrapContentHeight()
                        .constrainAs(dwCard) {
                            top.linkTo(guidingBarrier)
                            bottom.linkTo(parent.bottom)
                        }
        ) { PortraitCardDeviceWidePro(nodeName.orEmpty(), isDwVpnOn, isLocked, onDwProCard)(this) }
    }
}

/**
 * Preview with no-op callbacks, a null node name and isLocked false, so the upgrade card is the
 * one that targets visible.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Preview
@Composable
fun BrowserVpnScreenPreview() {
    lateinit var viewModel: BrowserVpnViewModel
    lateinit var zoneModel: ZoneModel
    BrowserVpnScreen(view = View(LocalContext.current), zoneModel = zoneModel, viewModel = viewModel,
            isLocked = false, nodeName = null,
            onSwitch = {}, onDwCard = {},
            onDwProCard = {},
            showLocationsList = {}, onZone = {})
}
