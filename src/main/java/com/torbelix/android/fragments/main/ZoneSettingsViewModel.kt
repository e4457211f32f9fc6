/*
 * Keeps the zone settings screen's state for the active zone. Switch and name values live in
 * SavedStateHandle, so they survive process recreation. Each one is exposed both as a read-write
 * property and as a StateFlow on the same key. Defaults come from per-zone preference keys, with
 * fallbacks chosen by the zone's preset. update() copies one zone's values into this state, while
 * search engine and DNS are held in separate mutable flows.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.dns.Dns
import com.torbelix.android.feature.SearchSuggestionsManager
import com.torbelix.android.feature.ZoneCacheManager
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.repo.main.ZoneRepository
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.repo.props.GlobalPropsRepository
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.repo.utils.retrieveVpnCenterRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class ZoneSettingsViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val prefPropsRepository: PrefPropsRepository,
  private val globalPropsRepository: GlobalPropsRepository,
  private val zoneRepository: ZoneRepository,
): ViewModel() {

  /**
   * Reads the last active zone id, which is -1 when none is stored. The !! turns a null repository
   * result into an exception.
   */
  private val activeZoneId get() = globalPropsRepository.getLong("zone.last.active", -1L)!!

  /**
   * Both flows are seeded once, at construction, from the last active zone. Later changes come
   * only through setSe, setDns or update.
   */
  private val mutableSearchEngine = MutableStateFlow(zoneRepository.getZoneModel(activeZoneId)?.searchEngine)
  private val mutableDnsType = MutableStateFlow(getDnsType(activeZoneId))

  /**
   * The getter maps a missing key to false. Setting the property also emits on the StateFlow
   * below, since both use the same key, and the same holds for each switch that follows.
   */
  var downloadWithoutAsking: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_DOWNLOAD_WITHOUT_ASKING) == true
    set(value) = savedStateHandle.set(KEY_DOWNLOAD_WITHOUT_ASKING, value)
  val downloadWithoutAskingStateFlow: StateFlow<Boolean> get() = downloadWithoutAskingFlow
  private val downloadWithoutAskingFlow = savedStateHandle.getStateFlow(KEY_DOWNLOAD_WITHOUT_ASKING, false)

  var useCache: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_USE_CACHE) == true
    set(value) = savedStateHandle.set(KEY_USE_CACHE, value)
  val useCacheStateFlow: StateFlow<Boolean> get() = useCacheFlow
  private val useCacheFlow = savedStateHandle.getStateFlow(KEY_USE_CACHE, false)

  var preventScreenshot: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_PREVENT_SCREENSHOT) == true
    set(value) = savedStateHandle.set(KEY_PREVENT_SCREENSHOT, value)
  val preventScreenshotStateFlow: StateFlow<Boolean> get() = preventScreenshotFlow
  private val preventScreenshotFlow = savedStateHandle.getStateFlow(KEY_PREVENT_SCREENSHOT, false)

  var deleteTabs: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_DELETE_TABS) == true
    set(value) = savedStateHandle.set(KEY_DELETE_TABS, value)
  val deleteTabsStateFlow: StateFlow<Boolean> get() = deleteTabsFlow
  private val deleteTabsFlow = savedStateHandle.getStateFlow(KEY_DELETE_TABS, false)

  var dntChecked: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_DNT_CHECKED) == true
    set(value) = savedStateHandle.set(KEY_DNT_CHECKED, value)
  val dntCheckedStateFlow: StateFlow<Boolean> get() = dntCheckedFlow
  private val dntCheckedFlow = savedStateHandle.getStateFlow(KEY_DNT_CHECKED, false)

  var modeNameEditing: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_EDITING_CUSTOM_MODE_NAME) == true
    set(value) = savedStateHandle.set(KEY_EDITING_CUSTOM_MODE_NAME, value)
  val modeNameEditingStateFlow: StateFlow<Boolean> get() = modeNameEditingFlow
  private val modeNameEditingFlow = savedStateHandle.getStateFlow(KEY_EDITING_CUSTOM_MODE_NAME, false)

  /**
   * A missing name reads as an empty string.
   */
  var customModeName: String
    get() = savedStateHandle.get<String>(KEY_CUSTOM_MODE_NAME) ?: ""
    set(value) = savedStateHandle.set(KEY_CUSTOM_MODE_NAME, value)
  val customModeNameStateFlow: StateFlow<String> get() = customModeNameFlow
  private val customModeNameFlow = savedStateHandle.getStateFlow(KEY_CUSTOM_MODE_NAME, "")

  var searchSuggestions: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_SEARCH_SUGGESTIONS) == true
    set(value) = savedStateHandle.set(KEY_SEARCH_SUGGESTIONS, value)
  val searchSuggestionsStateFlow: StateFlow<Boolean> get() = searchSuggestionsFlow
  private val searchSuggestionsFlow = savedStateHandle.getStateFlow(KEY_SEARCH_SUGGESTIONS, false)

  val seStateFlow: StateFlow<SearchEngine?> = mutableSearchEngine.asStateFlow()
  val dnsStateFlow: StateFlow<Dns?> = mutableDnsType.asStateFlow()

  fun getDownloadWithoutAskingDefaultValue(zoneId: Long): Boolean {
    val key = getKey(PrefLiterals.ZONE_DOWNLOAD_WITHOUT_ASKING, zoneId)
    // The == true check turns a null result from getBool into false.
    return prefPropsRepository.getBool(key, false) == true
  }

  fun getUseCacheDefaultValue(zoneId: Long): Boolean {
    val key = getKey(ZoneCacheManager.ZONE_USE_CACHE, zoneId)
    // The cache stays off whenever ZoneCacheManager is unavailable, whatever is stored. Otherwise
    // an unset key falls back to the remote config value.
    return ZoneCacheManager.available && prefPropsRepository.getBool(key, RC.USE_CACHE.boolean) == true
  }

  fun getPreventScreenshotDefaultValue(zone: ZoneModel): Boolean {
    val key = getKey(PrefLiterals.ZONE_MASK_CONTENT_SWITCH, zone.id)
    // When the key is unset, this is on only for the SECURE_PRIVATE preset.
    return prefPropsRepository.getBool(key, zone.preset == ZoneSecurityPreset.SECURE_PRIVATE) == true
  }

  fun getSearchSuggestionsDefaultValue(zone: ZoneModel): Boolean {
    val key = getKey(SearchSuggestionsManager.ZONE_SHOW_SEARCH_SUGGESTIONS, zone.id)
    // This fallback is the inverse of the screenshot one, so an unset key leaves suggestions off
    // for SECURE_PRIVATE and on for every other preset.
    return prefPropsRepository.getBool(key, zone.preset != ZoneSecurityPreset.SECURE_PRIVATE) == true
  }

  fun setDns(zoneId: Long) {
    mutableDnsType.value = getDnsType(zoneId)
  }

  fun setSe(se: SearchEngine?) {
    mutableSearchEngine.value = se
  }

  /**
   * Reloads all screen state from one zone. modeNameEditing is never reset here.
   */
  fun update(zone: ZoneModel) {
    downloadWithoutAsking = getDownloadWithoutAskingDefaultValue(zone.id)
    preventScreenshot = getPreventScreenshotDefaultValue(zone)
    useCache = getUseCacheDefaultValue(zone.id)
    searchSuggestions = getSearchSuggestionsDefaultValue(zone)
    deleteTabs = zone.isDeleteTabs
    dntChecked = zone.isDoNotTrack
    setSe(zone.searchEngine)
    setDns(zone.id)

    // For any preset other than CUSTOM, the previously stored custom name is left as it was.
    if (zone.preset == ZoneSecurityPreset.CUSTOM) {
      customModeName = zone.name
    }
  }

  // Builds the per-zone preference key by formatting the zone id into the pattern.
  fun getKey(prefKey: String, zoneId: Long): String =
    prefKey.format(Locale.US, zoneId)

  /**
   * Null when the zone is not found or its dnsId matches no row in dnses (built-in or custom).
   */
  fun getDnsType(zoneId: Long): Dns? {
    // Returns early when the zone or its dnsId is missing, so the VPN center repository is queried
    // only with a real id.
    val dnsId = zoneRepository.getZoneModel(zoneId)?.dnsId ?: return null

    return retrieveVpnCenterRepository().getDns(dnsId)
  }

  companion object {
    /**
     * Upper length for a custom mode name, exposed for callers. This class's setter does not
     * enforce it.
     */
    const val MAX_CHAR_CUSTOM_MODE_NAME = 30

    /**
     * These are SavedStateHandle keys for screen state, separate from the per-zone preference keys
     * built by getKey.
     */
    private const val KEY_DOWNLOAD_WITHOUT_ASKING = "Key.ZoneSettingsViewModel.DownloadWithoutAsking"
    private const val KEY_USE_CACHE = "Key.ZoneSettingsViewModel.UseCache"
    private const val KEY_PREVENT_SCREENSHOT = "Key.ZoneSettingsViewModel.PreventScreenshot"
    private const val KEY_EDITING_CUSTOM_MODE_NAME = "Key.ZoneSettingsViewModel.CustomModeNameEditing"
    private const val KEY_CUSTOM_MODE_NAME = "Key.ZoneSettingsViewModel.CustomModeName"
    private const val KEY_DELETE_TABS = "Key.ZoneSettingsViewModel.DeleteTabs"
    private const val KEY_DNT_CHECKED = "Key.ZoneSettingsViewModel.DntChecked"
    private const val KEY_SEARCH_SUGGESTIONS = "Key.ZoneSettingsViewModel.SearchSuggestions"
  }
}
