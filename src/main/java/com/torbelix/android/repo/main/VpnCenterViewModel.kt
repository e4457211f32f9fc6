package com.torbelix.android.repo.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelix.android.dns.Dns
import com.torbelix.android.vpn.Location
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class VpnCenterViewModel @Inject constructor(
    val repository: VpnCenterRepositoryImpl,
    val zoneRepository: ZoneRepository,
) : ViewModel() {

    /**
     * The upstream keeps being collected for 5000 ms after the last subscriber leaves, so a brief
     * gap such as a configuration change does not restart it.
     */
    val dnsListStateFlow: StateFlow<List<Dns>> =
        repository.loadDnsList().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Null means nothing has arrived yet, as distinct from an empty list.
     */
    val remoteLocationsStateFlow: StateFlow<List<Location>?> =
        repository.getRemoteLocationsFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Each call builds a new StateFlow, so repeated calls start separate collections.
     */
    fun loadLocation(id: Long): StateFlow<Location?> =
        repository.loadLocation(id).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    fun getLocation(id: Long): Location? =
        repository.getLocation(id)

    /**
     * Deletes the DNS entry with the specified [id].
     *
     * @param id The ID of the DNS entry to be deleted.
     */
    fun deleteDns(id: Long) = viewModelScope.launch {
        // Runs in viewModelScope, so it is cancelled if the view model is cleared first.
        repository.deleteDns(id)
    }

    // Whether the default zone is a remote one
    val isInitializedWithDefaultZone: StateFlow<Boolean> =
        zoneRepository.loadDefaultZone()
            .map { zone -> zone.isRemote() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Inserts a custom DNS entry.
     *
     * @param dns The DNS to insert.
     */
    fun insertCustomDns(dns: Dns) = viewModelScope.launch {
        repository.insertCustomDns(dns)
    }

    /**
     * Checks whether the repository has been initialized.
     *
     * @param context The context passed on to the repository.
     * @return Whether the repository has been initialized.
     */
    fun isInitialized(context: Context) = repository.isInitialized(context)
}
