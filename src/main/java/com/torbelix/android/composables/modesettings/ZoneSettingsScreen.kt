/*
 * Builds the mode settings screen for one zone. The view model's flows are collected into Compose
 * state through collectAsStateLifecycleAware, and each one is seeded with an initial value taken
 * from the zone or from the view model. A ZoneSettingsRes is picked from the preset. That state,
 * the resources and the caller's callbacks are then handed to ZoneSettingsLazyContent, which fills
 * a LazyColumn under a collapsing app bar. A preview composable calls the screen with the CUSTOM
 * preset.
 */
package com.torbelix.android.composables.modesettings

import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.fragments.main.ZoneSettingsViewModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware

/**
 * The screen holds no logic of its own beyond the collected flows. Every user action is forwarded
 * to a callback, and locationSectionVisible and secondarySectionVisible are passed straight
 * through to ZoneSettingsLazyContent.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun ZoneSettingsScreen(
    view: View,
    zoneSettingsVM: ZoneSettingsViewModel,
    zone: ZoneModel,
    preset: ZoneSecurityPreset,
    locationSectionVisible: Boolean,
    secondarySectionVisible: Boolean,
    onClickVpn: () -> Unit,
    onClickAdBlock: () -> Unit,
    onClickDns: () -> Unit,
    onClickSearchEngine: () -> Unit,
    onClickCustomDns: () -> Unit,
    onResetMode: () -> Unit,
    onDeleteMode: () -> Unit,
    onPrivacyStatistics: () -> Unit,
    onLaunchNow: () -> Unit,
    onCloseAllTabs: () -> Unit,
    onClearCookies: () -> Unit,
    onClickDnt: () -> Unit,
    onDeleteTabs: () -> Unit,
    onDownloadWithoutAsking: () -> Unit,
    onUseCache: () -> Unit,
    onPreventScreenshot: () -> Unit,
    onSearchSuggestions: () -> Unit,
    onStartCustomModeNameEditing: (Boolean) -> Unit,
    onCustomModeNameUpdate: (String) -> Unit
) {
    // The download-without-asking and use-cache defaults are looked up by zone id. The
    // prevent-screenshot and search-suggestions defaults below are given the whole zone model
    // instead.
    val downloadWithoutAskingState = zoneSettingsVM.downloadWithoutAskingStateFlow.collectAsStateLifecycleAware(
        initial = zoneSettingsVM.getDownloadWithoutAskingDefaultValue(zoneId = zone.id)
    )
    val useCacheState = zoneSettingsVM.useCacheStateFlow.collectAsStateLifecycleAware(
        initial = zoneSettingsVM.getUseCacheDefaultValue(zoneId = zone.id)
    )
    val preventScreenshotState = zoneSettingsVM.preventScreenshotStateFlow.collectAsStateLifecycleAware(
        initial = zoneSettingsVM.getPreventScreenshotDefaultValue(zone = zone)
    )
    val searchSuggestionsState = zoneSettingsVM.searchSuggestionsStateFlow.collectAsStateLifecycleAware(
        initial = zoneSettingsVM.getSearchSuggestionsDefaultValue(zone = zone)
    )
    // The search engine, delete-tabs, do-not-track and mode-name states start from the zone's own
    // fields. The DNS type starts from the view model, looked up by zone id.
    val searchEngineState = zoneSettingsVM.seStateFlow.collectAsStateLifecycleAware(initial = zone.searchEngine)
    val dnsTypeState = zoneSettingsVM.dnsStateFlow.collectAsStateLifecycleAware(initial = zoneSettingsVM.getDnsType(zoneId = zone.id))
    val deleteTabsState = zoneSettingsVM.deleteTabsStateFlow.collectAsStateLifecycleAware(initial = zone.isDeleteTabs)
    val dntCheckedState = zoneSettingsVM.dntCheckedStateFlow.collectAsStateLifecycleAware(initial = zone.isDoNotTrack)
    val customModeNameState = zoneSettingsVM.customModeNameStateFlow.collectAsStateLifecycleAware(initial = zone.name)
    // Name editing starts switched off until the view model's flow emits a value.
    val modeNameEditingState = zoneSettingsVM.modeNameEditingStateFlow.collectAsStateLifecycleAware(initial = false)

    // CUSTOM and any preset other than SECURE or SECURE_PRIVATE both map to CUSTOM_MODE. So an
    // unlisted preset falls back to the custom resources.
    val resources: ZoneSettingsRes = when(preset) {
        ZoneSecurityPreset.SECURE -> ZoneSettingsRes.SECURE_MODE
        ZoneSecurityPreset.SECURE_PRIVATE -> ZoneSettingsRes.SECURE_PRIVATE_MODE
        ZoneSecurityPreset.CUSTOM -> ZoneSettingsRes.CUSTOM_MODE
        else -> ZoneSettingsRes.CUSTOM_MODE
    }

    // The title, app bar background and text colour are fixed, so only the list content changes
    // from zone to zone.
    CollapsingAppBarScreen(
        view = view,
        title = stringResource(id = R.string.tabs_popup_mode_settings),
        titleVisible = true,
        backgroundColor = ASBTheme.colors.adBlockColors.appBarBg,
        contentColor = ASBTheme.colors.adBlockColors.appBarText
    ) {
        // ZoneSettingsLazyContent is called here to produce the LazyColumn content. Apart from res
        // and preset, its arguments are positional, so their order must match its parameter list
        // exactly. Many callbacks share the () -> Unit type, so swapping two of them would still
        // compile but would wire the wrong action to a row.
        LazyColumn(
            modifier = Modifier.background(ASBTheme.colors.background),
            content = ZoneSettingsLazyContent(
                locationSectionVisible,
                secondarySectionVisible,
                res = resources,
                preset = preset,
                onCustomModeNameUpdate,
                onStartCustomModeNameEditing,
                customModeNameState,
                modeNameEditingState,

                onLaunchNow,
                zone,
                zone.getLocation(),
                onClickVpn,
                onClickAdBlock,
                onClickDnt,
                dntCheckedState,
                onClickDns,
                dnsTypeState,
                onClickSearchEngine,
                searchEngineState,
                onPrivacyStatistics,
                onDeleteTabs,
                deleteTabsState,
                onSearchSuggestions,
                searchSuggestionsState,
                onDownloadWithoutAsking,
                downloadWithoutAskingState,
                onPreventScreenshot,
                preventScreenshotState,
                onClickCustomDns,
                onCloseAllTabs,
                onClearCookies,
                onUseCache,
                useCacheState,
                onResetMode,
                onDeleteMode
            )
        )
    }
}

/**
 * The preview renders the CUSTOM preset with both sections visible and every callback a no-op.
 */
@Composable
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Preview
fun PreviewZoneSettingsScreen() {
    // These are never assigned, so rendering the preview fails on first access.
    lateinit var view: View
    lateinit var zoneSettingsVM: ZoneSettingsViewModel
    lateinit var zone: ZoneModel
    ZoneSettingsScreen(
        view = view,
        zoneSettingsVM = zoneSettingsVM,
        zone = zone,
        preset = ZoneSecurityPreset.CUSTOM,
        locationSectionVisible = true,
        secondarySectionVisible = true,
        onClickVpn = {},
        onClickAdBlock = {},
        onClickDns = {},
        onClickSearchEngine = {},
        onClickCustomDns = {},
        onResetMode = {},
        onDeleteMode = {},
        onPrivacyStatistics = {},
        onLaunchNow = {},
        onCloseAllTabs = {},
        onClearCookies = {},
        onClickDnt = {},
        onDeleteTabs = {},
        onDownloadWithoutAsking = {},
        onUseCache = {},
        onPreventScreenshot = {},
        onSearchSuggestions = {},
        onStartCustomModeNameEditing = {},
        onCustomModeNameUpdate = {}
    )
}
