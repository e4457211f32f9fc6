/*
 * Keeps the browser shield screen's state in a SavedStateHandle so it survives process recreation,
 * and update copies a zone's flags, location and ad-block profile into it, plus an optional
 * blocked count and host. Each value lives under one string key from the companion. A property
 * reads and writes that key, and a matching getter returns the handle's StateFlow for the same
 * key, so every write made by update reaches collectors. Flows start from a fixed default (0,
 * false or an empty string) until a value is written. activeZoneId is read once from global
 * properties when the ViewModel is built.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.props.GlobalPropsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import org.apache.commons.lang3.StringUtils

@HiltViewModel
class BrowserShieldViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle, globalPropsRepository: GlobalPropsRepository) : ViewModel() {
    companion object {
        // State keys
        private const val KEY_BLOCKED_COUNT = "Key.BrowserShield.BlockedCount"
        private const val KEY_AD_BLOCK_DESCR = "Key.BrowserShield.AdBlockDescr"
        private const val KEY_IS_AD_BLOCK_ON = "Key.BrowserShield.IsAdBlockOn"
        private const val KEY_IS_ADS_SWITCH_ON = "Key.BrowserShield.IsAdBlockSwitchOn"
        private const val KEY_IS_DELETE_TABS_SWITCH_ON = "Key.BrowserShield.IsDeleteTabsSwitchOn"
        private const val KEY_SHOW_ADS_SWITCH = "Key.BrowserShield.ShowAdsSwitch"
        private const val KEY_COUNTRY_CODE = "Key.BrowserShield.CountryCode"
        private const val KEY_CITY_LOCATION = "Key.BrowserShield.CityLocation"
        private const val KEY_CURRENT_HOST = "Key.BrowserShield.CurrentHost"

        private  const val KEY_VPN_ON = "Key.BrowserShield.isVpnOn"
    }

    /**
     * Stays null until update is given a non-null count; a null argument to update leaves the
     * previous count in place.
     */
    var blockedCount: Int? // save state
        get() = savedStateHandle[KEY_BLOCKED_COUNT]
        set(value) {
            savedStateHandle[KEY_BLOCKED_COUNT] = value
        }

    /**
     * Set only by update from the zone's ad-block profile title, and read by the UI through
     * getAdBlockDescrStateFlow.
     */
    private var adBlockWidgetDescr: Int? // saved state
        get() = savedStateHandle[KEY_AD_BLOCK_DESCR]
        set(value) { savedStateHandle[KEY_AD_BLOCK_DESCR] = value }
    /**
     * The ad-block flag has no getter; it is observed only through isAdBlockOnStateFlow.
     */
    private fun setAdBlockOn(isAdBlockOn: Boolean) {
        savedStateHandle[KEY_IS_AD_BLOCK_ON] = isAdBlockOn
    }

    /**
     * Reads as false when the key is absent or holds null; only a stored true yields true.
     */
    var isVpnOn: Boolean // saved state
        get() = savedStateHandle.get<Boolean>(KEY_VPN_ON) == true
        set(value) { savedStateHandle[KEY_VPN_ON] = value }

    var isDeleteTabsSwitchOn: Boolean
        get() = savedStateHandle.get<Boolean>(KEY_IS_DELETE_TABS_SWITCH_ON) == true
        set(value) { savedStateHandle[KEY_IS_DELETE_TABS_SWITCH_ON] = value }

    var countryCode: String? // saved state
        get() = savedStateHandle[KEY_COUNTRY_CODE]
        set(value) { savedStateHandle[KEY_COUNTRY_CODE] = value }

    var isAdsSwitchOn: Boolean //saved state
        get() = savedStateHandle.get<Boolean>(KEY_IS_ADS_SWITCH_ON) == true
        set(value) { savedStateHandle[KEY_IS_ADS_SWITCH_ON] = value }

    private var showAdsSwitch: Boolean // saved state
        get() = savedStateHandle.get<Boolean>(KEY_SHOW_ADS_SWITCH) == true
        set(value) { savedStateHandle[KEY_SHOW_ADS_SWITCH] = value }

    /**
     * Taken once at construction from the global property zone.last.active, with -1 when the
     * property is unset; update does not refresh it.
     */
    val activeZoneId: Long? = globalPropsRepository.getLong("zone.last.active", -1L)
    private var cityLocation: String? // saved state
        get() = savedStateHandle[KEY_CITY_LOCATION]
        set(value) { savedStateHandle[KEY_CITY_LOCATION] = value }

    private var currentHost: String? // saved state
        get() = savedStateHandle[KEY_CURRENT_HOST]
        set(value) { savedStateHandle[KEY_CURRENT_HOST] = value }


    /**
     * Refreshes every saved value from the zone; blockedCount and currentHost are optional and
     * keep their stored values when passed null. currentHost must be stored before showAdsSwitch
     * is computed, because that step reads the stored host rather than the argument.
     */
    fun update(zone: ZoneModel, whitelisted: Boolean, whitelistedLocally: Boolean, blockedCount: Int? = null, currentHost: String? = null) {
        blockedCount?.let { this.blockedCount = blockedCount }
        currentHost?.let { this.currentHost = currentHost }
        setAdBlockOn(zone.isAdBlock)
        // Tab deletion is on when either the zone's preset or the zone itself asks for it.
        isDeleteTabsSwitchOn = zone.preset.deleteTabs || zone.isDeleteTabs
        isVpnOn = zone.isVpnOn
        countryCode = zone.countryShort
        // The switch shows only for a non-blank host on an ad-blocking zone; a null, empty or
        // whitespace-only host hides it even with ad blocking on.
        showAdsSwitch = !StringUtils.isBlank(this.currentHost) && zone.isAdBlock
        // Any whitelisting turns the switch off: with isAdBlock true, whitelisted false and
        // whitelistedLocally true, the result is false.
        isAdsSwitchOn = !whitelisted && !whitelistedLocally && zone.isAdBlock
        adBlockWidgetDescr = zone.adBlockProfile.title
        cityLocation = zone.city
    }


    // StateFlows
    fun getBlockedCountStateFlow(): StateFlow<Int> {
        // Backed by the same key as blockedCount, so each count that update stores is emitted; 0
        // is emitted before any count is stored.
        return savedStateHandle.getStateFlow(KEY_BLOCKED_COUNT, 0)
    }

    fun getAdBlockDescrStateFlow(): StateFlow<Int> {
        return savedStateHandle.getStateFlow(KEY_AD_BLOCK_DESCR, 0)
    }

    fun isAdBlockOnStateFlow(): StateFlow<Boolean> {
        return savedStateHandle.getStateFlow(KEY_IS_AD_BLOCK_ON, false)
    }

    fun isAdsSwitchOnStateFlow(): StateFlow<Boolean> {
        return savedStateHandle.getStateFlow(KEY_IS_ADS_SWITCH_ON, false)
    }

    fun isVpnOnStateFlow(): StateFlow<Boolean> {
        return savedStateHandle.getStateFlow(KEY_VPN_ON, false)
    }

    fun isDeleteTabsSwitchOnStateFlow(): StateFlow<Boolean> {
        return savedStateHandle.getStateFlow(KEY_IS_DELETE_TABS_SWITCH_ON, false)
    }

    fun getCountryCodeStateFLow(): StateFlow<String> {
        // The country code and city flows emit an empty string until update stores the zone's
        // values.
        return savedStateHandle.getStateFlow(KEY_COUNTRY_CODE,"")
    }
    fun getShowAdsSwitchStateFow(): StateFlow<Boolean> {
        return savedStateHandle.getStateFlow(KEY_SHOW_ADS_SWITCH, false)
    }

    fun getCityLocationStateFlow(): StateFlow<String> {
        return savedStateHandle.getStateFlow(KEY_CITY_LOCATION,"")
    }

    /**
     * Emits the last host passed non-null to update, or an empty string before that.
     */
    fun getCurrentHostStateFlow(): StateFlow<String> {
        return savedStateHandle.getStateFlow(KEY_CURRENT_HOST,"")
    }
}
