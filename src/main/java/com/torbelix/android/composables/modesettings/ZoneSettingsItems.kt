package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.dns.DnsType
import com.torbelix.android.feature.PrivacyStatisticsFeature
import com.torbelix.android.feature.SearchSuggestionsManager
import com.torbelix.android.feature.ZoneCacheManager
import com.torbelix.android.repo.main.SecurityPresetDefaults
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.vpn.Location

/**
 * Adds the zone settings rows to a lazy list, in the order they are emitted here. Each State is
 * read inside its own item lambda, so a change recomposes only the row that reads it rather than
 * the whole list builder.
 */
fun LazyListScope.zoneSettingsItems(
    showLocation: Boolean,
    showSecondaryLocation: Boolean,
    resources: ZoneSettingsRes,
    securityPreset: ZoneSecurityPreset,
    onNameChanged: (String) -> Unit,
    onEnabledChanged: (Boolean) -> Unit,
    nameState: State<String>,
    isEnabledState: State<Boolean>,
    onRemove: () -> Unit,
    zoneModel: ZoneModel,
    location: Location,
    onLocationClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onPresetChange: () -> Unit,
    presetLockedState: State<Boolean>,
    onDnsClick: () -> Unit,
    dnsTypeState: State<DnsType>,
    onSearchEngineClick: () -> Unit,
    searchEngineState: State<SearchEngine>,
    onPrivacyStatsClick: () -> Unit,
    onDnsToggle: () -> Unit,
    isDnsEnabledState: State<Boolean>,
    onSuggestionsClick: () -> Unit,
    isSuggestionsEnabledState: State<Boolean>,
    onBlockAdsClick: () -> Unit,
    isAdsBlockedState: State<Boolean>,
    onBlockTrackersClick: () -> Unit,
    isTrackersBlockedState: State<Boolean>,
    onDnsOptionClick: () -> Unit,
    onNetworkCamouflageClick: () -> Unit,
    onLeakProtectionClick: () -> Unit,
    onZoneCacheClick: () -> Unit,
    isCacheEnabledState: State<Boolean>,
    onDeleteClick: () -> Unit,
    onDeleteConfirm: () -> Unit
)
{

    item {
    VaultSettingsTopSpace(resources.description)
    }

    item {
        NameToggleRow(zoneName = nameState.value,
            onZoneNameChange = onNameChanged,
            enabled = isEnabledState.value,
            preset = securityPreset,
            onEnabledChange = onEnabledChanged,
            resources = resources)
    }

    item {
        VaultSectionFooter(resources.nameFooter)
    }

    // ZONE RESOURCES //
    item {
        ZoneItemButton(renderZoneLabel(),
            VaultButtonType.NAVIGATE, onRemove)
    }

    item {
        VaultSectionFooter(resources.resourcesFooterTxt)
    }

    if (showLocation) {
    item {
        CountryButton(zoneModel, renderCountryBtnLabel(location), onLocationClick)
    }
    }

    if (showSecondaryLocation) {
        item {
            CountryButton(zoneModel, renderSecondaryTitleTxt(), onSecondaryClick)
        }
    }

    item {
        PresetCell(securityPreset, onPresetChange, presetLockedState.value)
    }

    // A DNS picker is only useful with at least two DNS options, so with one or none the row is
    // left out. The preset DNS button further down uses the same check.
    if (SecurityPresetDefaults.AVAILABLE_DNSES.size > 1) {
        item {
            CellOption(stringResource(R.string.setting_dns_dropdown_label_text),
                onDnsClick, dnsTypeState.value.resNameId)
        }
    }

    // Same rule as the DNS picker: the engine row appears only when two or more search engines are
    // available.
    if (SecurityPresetDefaults.AVAILABLE_SEARCH_ENGINES.size > 1) {
        item {
            SearchEngineCell(zoneModel, searchEngineState.value, onSearchEngineClick)
        }
    }

    // Shown only when the statistics feature reports itself available; the flag is read each time
    // the list is built.
    if (PrivacyStatisticsFeature.available) {
        item {
            PrivacyStatisticsCell(onPrivacyStatsClick)
        }
    }

    item {
        CellToggle(stringResource(R.string.setting_dns_enabled_text), onDnsToggle,
            securityPreset == ZoneSecurityPreset.PRIVATE,
            isDnsEnabledState.value)
    }

    // Left out entirely when suggestions are unavailable, so the list has no disabled placeholder
    // row.
    if (SearchSuggestionsManager.available) {
        item {
            SearchSuggestionsToggle(isSuggestionsEnabledState.value, onSuggestionsClick)
        }
    }

    item {
        VaultThinTopSpace()
    }

    item {
        VaultToggle(
            R.string.setting_block_ads_text,
            false,
            isAdsBlockedState.value,
            { onBlockAdsClick() },
            { },
            null,
            false
        )
    }

    item {
        VaultToggle(
            R.string.setting_block_trackers_text,
            true,
            isTrackersBlockedState.value,
            { onBlockTrackersClick() },
            { },
            null,
            false
        )
    }

    item {
        VaultThinTopSpace()
    }

    // Kept in step with the DNS picker check above so both DNS rows appear or vanish together.
    if (SecurityPresetDefaults.AVAILABLE_DNSES.size > 1) {
        item {
            ZoneItemButton(stringResource(R.string.setting_set_preset_dns),
                VaultButtonType.NAVIGATE, onDnsOptionClick)
        }
    }

    item {
        ZoneItemButton(stringResource(R.string.setting_network_camouflage_dropdown_label_text),
            VaultButtonType.NAVIGATE, onNetworkCamouflageClick)
    }

    item {
        ZoneItemButton(stringResource(R.string.tunnel_leak_protection_title),
            VaultButtonType.NAVIGATE, onLeakProtectionClick)
    }

    if (ZoneCacheManager.available) {
        item {
            VaultToggle(
                R.string.setting_enable_cache_text,
                false,
                isCacheEnabledState.value,
                { onZoneCacheClick() },
                {},
                null,
                false
            )
        }
    }

    // Gets both the click and the confirm callbacks, so any confirmation step is handled inside
    // this button.
    item {
        DeleteZoneButton(securityPreset, zoneModel, onDeleteClick, onDeleteConfirm)
    }
}
