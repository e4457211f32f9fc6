package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.torbelix.android.dns.Dns
import com.torbelix.android.feature.PrivacyStatisticsFeature
import com.torbelix.android.feature.SearchSuggestionsManager
import com.torbelix.android.feature.ZoneCacheManager
import com.torbelix.android.repo.main.SecurityPresetDefaults
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.vpn.Location

/**
 * Builds the zone settings rows of a lazy list, in the order they are emitted here. Each State is
 * read inside its own item lambda, so a change recomposes only the row that reads it rather than
 * the whole list builder.
 */
fun ZoneSettingsLazyContent(
    vpnVisible: Boolean,
    adBlockVisible: Boolean,
    res: ZoneSettingsRes,
    preset: ZoneSecurityPreset,
    onCustomModeNameUpdate: (String) -> Unit,
    onStartCustomModeNameEditing: (Boolean) -> Unit,
    customModeNameState: State<String>,
    modeNameEditingState: State<Boolean>,
    onLaunchNow: () -> Unit,
    zone: ZoneModel,
    location: Location,
    onClickVpn: () -> Unit,
    onClickAdBlock: () -> Unit,
    onClickDnt: () -> Unit,
    dntCheckedState: State<Boolean>,
    onClickDns: () -> Unit,
    dnsTypeState: State<Dns?>,
    onClickSearchEngine: () -> Unit,
    searchEngineState: State<SearchEngine?>,
    onPrivacyStatistics: () -> Unit,
    onDeleteTabs: () -> Unit,
    deleteTabsState: State<Boolean>,
    onSearchSuggestions: () -> Unit,
    searchSuggestionsState: State<Boolean>,
    onDownloadWithoutAsking: () -> Unit,
    downloadWithoutAskingState: State<Boolean>,
    onPreventScreenshot: () -> Unit,
    preventScreenshotState: State<Boolean>,
    onClickCustomDns: () -> Unit,
    onCloseAllTabs: () -> Unit,
    onClearCookies: () -> Unit,
    onUseCache: () -> Unit,
    useCacheState: State<Boolean>,
    onResetMode: () -> Unit,
    onDeleteMode: () -> Unit
): LazyListScope.() -> Unit = {

    // MODE: icon, name (editable for a custom mode), description and launch button //
    item { with(ZoneSettingsIconItem(res)) { Content() } }

    item {
        with(ZoneSettingsItemLayout(preset, res, onCustomModeNameUpdate, onStartCustomModeNameEditing,
            customModeNameState, modeNameEditingState)) { invoke() }
    }

    item { with(ZoneSettingsSubtitleItem(res)) { invoke() } }

    item { with(LaunchModeItem(onLaunchNow)) { invoke() } }

    // BROWSING //
    item { with(ZoneSettingsHeaderItem(res)) { Content() } }

    if (vpnVisible) {
        item { with(ZoneSettingsVpnItem(zone, location, onClickVpn)) { Content() } }
    }

    if (adBlockVisible) {
        item { with(ZoneSettingsAdBlockItem(zone, onClickAdBlock)) { Content() } }
    }

    item { with(ZoneSettingsDntItem(preset, onClickDnt, dntCheckedState)) { Content() } }

    // A DNS picker is only useful with at least two DNS options, so with one or none the row is
    // left out.
    if (SecurityPresetDefaults.AVAILABLE_DNSES.size > 1) {
        item { with(ZoneSettingsDnsItem(onClickDns, dnsTypeState)) { Content() } }
    }

    // Same rule as the DNS picker: the engine row appears only when two or more search engines are
    // available.
    if (SecurityPresetDefaults.AVAILABLE_SEARCH_ENGINES.size > 1) {
        item { with(ZoneSettingsSearchEngineItem(zone, onClickSearchEngine, searchEngineState)) { Content() } }
    }

    // Shown only when the statistics feature reports itself available; the flag is read each time
    // the list is built.
    if (PrivacyStatisticsFeature.available) {
        item { ZoneSettingsPrivacyStatisticsItem(onPrivacyStatistics)(this) }
    }

    // BASICS //
    item(content = ComposableSingletonsZoneSettingsScreen.lambda2)

    item { ZoneSettingsDeleteTabsItem(preset, onDeleteTabs, deleteTabsState)(this) }

    // Left out entirely when suggestions are unavailable, so the list has no disabled placeholder
    // row.
    if (SearchSuggestionsManager.available) {
        item { ZoneSettingsSearchSuggestionsItem(onSearchSuggestions, searchSuggestionsState)(this) }
    }

    item { ZoneSettingsDownloadWithoutAskingItem(onDownloadWithoutAsking, downloadWithoutAskingState)(this) }

    item { ZoneSettingsPreventScreenshotItem(onPreventScreenshot, preventScreenshotState)(this) }

    item { ZoneSettingsCustomDnsItem(onClickCustomDns)(this) }

    // DATA //
    item(content = ComposableSingletonsZoneSettingsScreen.lambda3)

    item { ZoneSettingsCloseAllTabsItem(onCloseAllTabs)(this) }

    item { ZoneSettingsClearCookiesItem(onClearCookies)(this) }

    if (ZoneCacheManager.available) {
        item { UseCacheSwitchItem(onUseCache, useCacheState)(this) }
    }

    // Gets both the restore and the delete callbacks; the delete confirmation is handled inside
    // this row.
    item { with(ResetModeItem(preset, zone, onResetMode, onDeleteMode)) { invoke() } }
}
