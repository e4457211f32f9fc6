/*
 * ViewModel that passes zone, tab, bookmark, whitelist and per-zone settings data between the UI
 * and ZoneRepository. Reads turn repository flows into StateFlow or SharedFlow in viewModelScope
 * with WhileSubscribed(5000L), so upstream collection keeps running for five seconds after the
 * last collector leaves and then stops. Writes launch in viewModelScope and return the Job; they
 * are cancelled when the ViewModel is cleared. Each call to a load function builds a new shared
 * flow with its own upstream collection, while the two val flows are built once per ViewModel.
 */
package com.torbelix.android.repo.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torbelix.android.logic.system.ShortcutUtils
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.main.models.ZoneModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Hilt builds this ViewModel and injects the repository, which stays public so callers can reach
 * it directly.
 */
@HiltViewModel
class ZoneViewModel @Inject constructor(
    val repository: ZoneRepository
) : ViewModel() {

    /** the first active zone by preset and creation time */
    fun getDefaultZoneId(): Long = repository.dao.getDefaultZoneId()

    /**
     * These getters return the repository result directly on the calling thread, with no coroutine
     * or sharing.
     */
    fun getDefaultZone() = repository.defaultZone
    fun getFirstZoneIdWithPreset(preset: Int) = repository.getFirstZoneIdWithPreset(preset)
    fun getTabModel(id: Long): TabModel? = repository.getTabModel(id)
    fun getZone(id: Long): Zone? = repository.getZone(id)
    fun getZoneModel(id: Long): ZoneModel? = repository.getZoneModel(id)
    /**
     * Emits an empty list until the repository's first value arrives, so the UI never waits on a
     * missing value.
     */
    val searchEnginesStateFlow = repository.loadSearchEngines()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = emptyList()
        )
    fun loadWhitelistEntries(zoneId: Long) = repository.loadWhitelistEntries(zoneId)
    /**
     * Holds null until the repository emits, so collectors must handle a null first value.
     */
    fun loadZoneModel(id: Long) = repository.loadZoneModel(id)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )
    val zoneModelsStateFlow = repository.loadZoneModels()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = emptyList()
        )

    fun addBookmark(tab: TabModel, timestamp: Long) = viewModelScope.launch {
        repository.addBookmark(tab, timestamp)
    }
    /**
     * A null tab skips the repository call, but a coroutine is still launched and its Job
     * returned.
     */
    fun closeTab(tab: Tab?) = viewModelScope.launch {
        if (tab != null) {
            repository.closeTab(tab)
        }
    }
    /**
     * Unlike the other writes, closeTabs and createZone run on the caller's thread and return
     * whatever the repository returns.
     */
    fun closeTabs(zoneId: Long) = repository.closeTabs(zoneId)
    /**
     * filterNotNull drops null results, so subscribers only ever see a created tab. shareIn has no
     * replay, so a collector that subscribes after the value is emitted misses it.
     */
    fun createTab(zoneId: Long, url: String) = repository.createTab(zoneId, url)
        .filterNotNull()
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L)
        )
    fun createZone(zoneModel: ZoneModel) = repository.createZone(zoneModel)
    /**
     * transformLatest cancels the position flow of the previous active tab whenever the active tab
     * changes. For example, if tab A's position flow is emitting 2 and the active tab then becomes
     * null, collectors next get -1. The initial null means the position is not known yet, which
     * keeps it apart from -1.
     */
    fun loadActiveTabPosition(zoneId: Long) = repository.loadActiveTab(zoneId)
        .transformLatest { activeTab ->
            // emits -1 when there is no active tab
            val invalidPositionFlow = flow {
                emit(-1)
            }
            emitAll(if (activeTab != null) repository.loadTabPosition(activeTab) else invalidPositionFlow)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )
    fun loadBookmarkIdChanges(tabId: Long) = repository.loadBookmarkId(tabId)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )
    fun loadDnsChangesForZone(zoneId: Long) = repository.loadDnsForZone(zoneId)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )
    fun loadIsAdBlockStrict(zoneId: Long) = repository.loadIsAdBlockStrict(zoneId)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )
    fun loadSearchEngineChangesForZone(zoneId: Long) = repository.loadSearchEngineForZone(zoneId)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )
    /**
     * Uses shareIn without replay, so there is no initial value, and a late collector waits for
     * the next emission.
     */
    fun loadTabModel(id: Long) = repository.loadTabModel(id)
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L)
        )
    fun loadTabs(zoneId: Long) = repository.loadTabs(zoneId)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = emptyList()
        )
    /**
     * Reads the same repository source as loadZoneModel, but shareIn passes on every emission,
     * including equal repeats. A StateFlow would conflate those repeats and skip equal values.
     */
    fun loadZoneChanges(zoneId: Long) = repository.loadZoneModel(zoneId)
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L)
        )
    fun loadZoneHistory(zoneId: Long) = repository.loadZoneHistory(zoneId)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = emptyList()
        )
    /**
     * The delete flag is passed through unchanged; what it changes is decided in the repository.
     */
    fun markTabForClose(tabId: Long, delete: Boolean) = viewModelScope.launch {
        repository.markTabForClose(tabId, delete)
    }
    fun removeBookmark(url: String) = viewModelScope.launch {
        repository.removeBookmark(url)
    }
    fun resetTabUrl(tabId: Long, url: String?) = viewModelScope.launch {
        repository.resetTabUrl(tabId, url)
    }
    fun updateTabTitle(tabId: Long, url: String, title: String) = viewModelScope.launch {
        repository.updateTabTitle(tabId, url, title)
    }
    fun updateTabAccess(tabId: Long) = viewModelScope.launch {
        repository.updateTabAccess(tabId)
    }
    fun updateTabDesktopUserAgent(tabId: Long, desktopUserAgent: Boolean) = viewModelScope.launch {
        repository.updateTabDesktopUserAgent(tabId, desktopUserAgent)
    }
    fun updateTabUrl(tabId: Long, url: String?) = viewModelScope.launch {
        repository.updateTabUrl(tabId, url)
    }

    fun addToLocalWhitelist(zoneId: Long, url: String, embedUrl: String?) = viewModelScope.launch {
        repository.addToLocalWhitelist(zoneId, url, embedUrl)
    }
    fun clearZoneHistory(zoneId: Long) = viewModelScope.launch {
        repository.clearZoneHistory(zoneId)
    }
    /**
     * Returns Unit, not a Job. Shortcuts are disabled at once on the calling thread, before the
     * delete coroutine starts, so they stay disabled even if that coroutine is cancelled.
     */
    fun deleteZone(zoneId: Long) {
        ShortcutUtils.disableShortcuts(null, zoneId)
        viewModelScope.launch {
            repository.deleteZone(zoneId)
        }
    }


    fun removeFromLocalWhitelist(zoneId: Long, url: String) = viewModelScope.launch {
        repository.removeFromLocalWhitelist(zoneId, url)
    }


    fun setAdblockProfile(zoneId: Long, profile: Int) = viewModelScope.launch {
        repository.setAdblockProfile(zoneId, profile)
    }
    fun setDNS(zoneId: Long, dnsId: Long) = viewModelScope.launch {
        repository.setDNS(zoneId, dnsId)
    }
    fun setDNT(zoneId: Long, dntOn: Boolean) = viewModelScope.launch {
        repository.setDNT(zoneId, dntOn)
    }
    fun setDTE(zoneId: Long, dteOn: Boolean) = viewModelScope.launch {
        repository.setDTE(zoneId, dteOn)
    }
    fun setSE(zoneId: Long, seId: Long) = viewModelScope.launch {
        repository.setSE(zoneId, seId)
    }
    fun setVPN(zoneId: Long, vpnOn: Boolean) = viewModelScope.launch {
        repository.setVPN(zoneId, vpnOn)
    }
    /**
     * Writes the whole Zone object, whereas the set functions above change one setting by zone id.
     */
    fun updateZone(zone: Zone) = viewModelScope.launch {
        repository.updateZone(zone)
    }
    fun updateZoneName(zoneId: Long, zoneName: String) = viewModelScope.launch {
        repository.updateZoneName(zoneId, zoneName)
    }

}
