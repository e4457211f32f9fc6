/*
 * Renders the browser shield panel as one scrolling column: it reads live state from the view
 * model and two injected flows, and hands every tap or switch change to a callback supplied by the
 * caller. Each flow is collected into Compose state, so any new emission recomposes the screen.
 * Items appear in a fixed order: header, spacer, optional VPN widget, optional ad-block widget
 * with its per-site switch, delete-tabs switch, advanced-mode action, and a trailing spacer. A
 * custom vertical arrangement decides where each item is placed.
 */
package com.torbelix.android.composables.spc.browsershield

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.composables.spc.SpcHeader
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.fragments.main.BrowserShieldViewModel
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.LocationFlagUtils
import com.torbelix.android.utils.collectAsStateLifecycleAware
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
@ExperimentalMaterialApi
@Composable
fun BrowserShieldScreen(
    viewModel: BrowserShieldViewModel,
    isHeaderEnabled: Boolean,
    isVpnWidgetEnabled: Boolean,
    isAdBlockEnabled: Boolean,
    zone: ZoneModel,
    isProStateFlow: StateFlow<Boolean>,
    issueBadgeStateFlow: StateFlow<Boolean>,
    onVpnWidget: () -> Unit,
    onAdBlockWidget: () -> Unit,
    onAdsSwitch: (isChecked: Boolean) -> Unit,
    onDeleteTabsSwitch: (isChecked: Boolean) -> Unit,
    onModeSettingsWidget: () -> Unit,
    onCloseButton: () -> Unit,
    onSecurityScanTab: () -> Unit
) {
    // Every value below is read through a `by` delegate, so a new emission from any of these flows
    // recomposes the screen with the latest value.
    val isPro: Boolean by isProStateFlow.collectAsStateLifecycleAware()
    val badge: Boolean by issueBadgeStateFlow.collectAsStateLifecycleAware()
    val isAdBlockOn: Boolean by viewModel.isAdBlockOnStateFlow().collectAsStateLifecycleAware()
    val countryCode: String by viewModel.getCountryCodeStateFLow().collectAsStateLifecycleAware()
    val isVpnOn: Boolean by viewModel.isVpnOnStateFlow().collectAsStateLifecycleAware()
    val adBlockDescrRes: Int by viewModel.getAdBlockDescrStateFlow().collectAsStateLifecycleAware()
    val cityLocation: String by viewModel.getCityLocationStateFlow().collectAsStateLifecycleAware()
    val isAdsSwitchOn: Boolean by viewModel.isAdsSwitchOnStateFlow().collectAsStateLifecycleAware()
    val showAdsSwitch: Boolean by viewModel.getShowAdsSwitchStateFow().collectAsStateLifecycleAware()
    val isDeleteTabsOn: Boolean by viewModel.isDeleteTabsSwitchOnStateFlow().collectAsStateLifecycleAware()
    val blockedCount: Int by viewModel.getBlockedCountStateFlow().collectAsStateLifecycleAware()
    val currentHost: String by viewModel.getCurrentHostStateFlow().collectAsStateLifecycleAware()
    // The zone preset decides whether the delete-tabs switch can be changed and which by-default
    // subtitle it shows.
    val preset = zone.preset
    LazyColumn(
        modifier = Modifier.background(color = ASBTheme.colors.background),
        // Stacks items from the top and pins the last one to the bottom.
        verticalArrangement = remember {
            // remember keeps this single arrangement object across recompositions instead of
            // building a new one on every pass.
            object : Arrangement.Vertical {
                /**
                 * Example: totalSize 1000 with sizes [100, 20, 50, 10] gives positions 0, 100, 120
                 * and 990, so only the last item leaves the running stack.
                 */
                override fun Density.arrange(
                    totalSize: Int,
                    sizes: IntArray,
                    outPositions: IntArray
                ) {
                    // The for-in loop over an IntArray yields only sizes, so the index is counted
                    // by hand to write into outPositions.
                    var index = 0
                    var offset = 0
                    for (size in sizes) {
                        val i = index++
                        if (i == sizes.lastIndex) {
                            // The last item's bottom edge meets the column's bottom edge. With a
                            // single item, that item is placed at the bottom.
                            outPositions[i] = totalSize - size
                        } else {
                            // Only items before the last add to offset, so the last item's size
                            // never shifts the others.
                            outPositions[i] = offset
                            offset += size
                        }
                    }
                }
            }
        }
    ) {
        // The header is always emitted as the first item; isHeaderEnabled is passed through as its
        // visible flag instead of leaving the item out.
        item {
            SpcHeader(
                modifier = Modifier.padding(dimensionResource(R.dimen.spc_content_padding)),
                zoneMode = zone.getDisplayName(LocalContext.current, CustomModeManager.available),
                isPro = isPro,
                branded = false,
                issueState = badge,
                background = ASBTheme.colors.background,
                onSubtitle = onModeSettingsWidget,
                onCloseButton = onCloseButton,
                onSecondary = onSecurityScanTab,
                visible = isHeaderEnabled
            )
        }
        // Adds a fixed gap under the header using the same padding dimension as the header itself.
        item {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spc_content_padding)))
        }
        // When the VPN widget is disabled, no item is emitted at all, so the items below move up.
        if (isVpnWidgetEnabled) {
            item {
                // A String flag model is wrapped in RemoteImageModel and any other model is passed
                // through unchanged. With VPN off, the icon drops to half alpha and the subtitle
                // switches to the off description in the error color. With VPN on, the subtitle
                // shows the city and country code.
                ActionWidget(
                    imageModel = LocationFlagUtils.getFlagModel(countryCode).let { if (it is String) RemoteImageModel(it) else it },
                    iconModifier = Modifier.alpha(alpha = if (isVpnOn) 1.0f else 0.5f),
                    title = stringResource(id = R.string.zs_switch_vpn, if (isVpnOn) stringResource(id = R.string.switch_on) else stringResource(id = R.string.switch_off)),
                    subtitle = if (isVpnOn) stringResource(id = R.string.zs_text_vpn, cityLocation, countryCode) else stringResource(id = R.string.spc_vpn_off_descr),
                    subtitleColor = if (isVpnOn) ASBTheme.colors.settingsColors.subtitle else ASBTheme.colors.error,
                    leftIconRes = R.drawable.ic_mode_settings_chevron_right,
                    testTagPrefix = "vpn",
                    onClick = onVpnWidget
                )
            }
        }
        // The ad-block widget and the per-site switch are added together and only when ad blocking
        // is enabled for this screen.
        if (isAdBlockEnabled) {
            item {
                // The icon, tint, title and subtitle color all follow isAdBlockOn. The subtitle
                // text is the string resource id delivered by the view model flow.
                ActionWidget(
                    modifier = Modifier.testTag("adblock"),
                    iconRes = if (isAdBlockOn) R.drawable.ic_adblock_on else R.drawable.ic_adblock_off,
                    iconTint = if (isAdBlockOn) ASBTheme.colors.colorAccent else ASBTheme.colors.spcColors.bsIconTint,
                    leftIconRes = R.drawable.ic_mode_settings_chevron_right,
                    title = stringResource(id = if (isAdBlockOn) R.string.spc_blockads_on else R.string.spc_blockads_off),
                    subtitle = stringResource(id = adBlockDescrRes),
                    subtitleColor = if (isAdBlockOn) ASBTheme.colors.colorAccent else ASBTheme.colors.spcColors.bsSubtitle,
                    onClick = onAdBlockWidget
                )
            }
            // The per-site switch always takes a list slot; AnimatedVisibility only animates its
            // content in and out as showAdsSwitch changes.
            item {
                AnimatedVisibility(
                    visible = showAdsSwitch
                ) {
                    // Both subtitles show the same blocked count, with a separate string for zero.
                    // For example, blockedCount 3 formats spc_adcount with 3, while 0 shows
                    // spc_adcount_0. onSwitch sends the negation of the current state, so the
                    // callback receives the requested new value.
                    SwitchWidget(
                        enabled = true,
                        checked = isAdsSwitchOn,
                        title = stringResource(id = R.string.spc_blockads_block, currentHost),
                        checkedSubtitle = if (blockedCount == 0) stringResource(id = R.string.spc_adcount_0) else stringResource(id = R.string.spc_adcount, blockedCount),
                        uncheckedSubtitle = if (blockedCount == 0) stringResource(id = R.string.spc_adcount_0) else stringResource(id = R.string.spc_adcount, blockedCount),
                        subtitleColor = if (isAdsSwitchOn) ASBTheme.colors.colorAccent else ASBTheme.colors.spcColors.bsSubtitle,
                        iconRes = if (isAdsSwitchOn) R.drawable.ic_adblock_site_on else R.drawable.ic_adblock_site_off,
                        iconColor = if (isAdsSwitchOn) ASBTheme.colors.colorAccent else ASBTheme.colors.spcColors.bsIconTint,
                        tag = "adblock_allow",
                        onSwitch = { onAdsSwitch(!isAdsSwitchOn) }
                    )
                }
            }
        }
        // This switch is always shown. It is enabled only when the preset allows changing its DTE
        // component, and every subtitle state shows the preset's default rather than the current
        // value.
        item {
            SwitchWidget(
                enabled = preset.isChangeAllowed(ZoneSecurityPreset.PresetComp.DTE),
                checked = isDeleteTabsOn,
                title = stringResource(id = R.string.zs_switch_deletetabs),
                checkedSubtitle = if (preset.deleteTabs) stringResource(id = R.string.switch_on_bydefault) else stringResource(id = R.string.switch_off_bydefault),
                uncheckedSubtitle = if (preset.deleteTabs) stringResource(id = R.string.switch_on_bydefault) else stringResource(id = R.string.switch_off_bydefault),
                disabledSubtitle = if (preset.deleteTabs) stringResource(id = R.string.switch_on_bydefault) else stringResource(id = R.string.switch_off_bydefault),
                subtitleColor = if (isDeleteTabsOn) ASBTheme.colors.colorAccent else ASBTheme.colors.spcColors.bsSubtitle,
                iconRes = R.drawable.ic_delete_tabs,
                iconColor = ASBTheme.colors.spcColors.bsIconTint,
                tag = "delete_data",
                onSwitch = { onDeleteTabsSwitch(isDeleteTabsOn) }
            )
        }
        // This action shares onModeSettingsWidget with the header subtitle, so both lead to the
        // same handler.
        item {
            ActionWidget(
                modifier = Modifier.testTag("advanced_mode"),
                iconRes = R.drawable.ic_advanced_mode,
                iconTint = ASBTheme.colors.spcColors.bsIconTint,
                leftIconRes = R.drawable.ic_mode_settings_chevron_right,
                title = stringResource(id = R.string.spc_advanced),
                onClick = onModeSettingsWidget
            )
        }
        // As the last item, this spacer is the one the custom arrangement pins to the column's
        // bottom edge.
        item {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spc_content_padding)))
        }
    }
}

/**
 * Preview with every optional section enabled, constant true pro and badge flows, and no-op
 * callbacks.
 */
@ExperimentalMaterialApi
@Composable
@Preview
fun BrowserShieldScreenPreview() {
    lateinit var viewModel: BrowserShieldViewModel
    lateinit var zone: ZoneModel
    BrowserShieldScreen(
        viewModel = viewModel,
        isHeaderEnabled = true,
        isVpnWidgetEnabled = true,
        isAdBlockEnabled = true,
        zone = zone,
        isProStateFlow = MutableStateFlow(true),
        issueBadgeStateFlow = MutableStateFlow(true),
        onVpnWidget = {},
        onAdBlockWidget = {},
        onAdsSwitch = {},
        onDeleteTabsSwitch = {},
        onModeSettingsWidget = {},
        onCloseButton = {},
        onSecurityScanTab = {}
    )
}
