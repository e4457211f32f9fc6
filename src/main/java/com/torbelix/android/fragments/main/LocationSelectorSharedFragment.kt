/*
 * Feeds shared location data into a location-selector view model and publishes a display order for
 * it. After the view is created, two coroutines tied to the view lifecycle copy the fastest
 * location id and each remote location list into the view model. An observer on the view model's
 * mediator then sorts whenever it emits a non-null fastest id. Subclasses supply the view model,
 * the tracked screen and the row handler.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.vpn.Location
import com.torbelix.android.vpn.vpncenter.retrieveFastestManager
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
abstract class LocationSelectorSharedFragment : AMainFragment() {

    abstract val locSelectorVM: LocationSelectorViewModel
    override abstract val screen: TrackedScreen

    /**
     * Id of the selected location passed to sortLocations; -1 by default, the same value the view
     * model uses for an unset id.
     */
    var locationId: Long = -1L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fastestManager = retrieveFastestManager(view.context)
        val fastestFlow = fastestManager.fastestLocationId

        val fastestOwner = viewLifecycleOwner
        fastestOwner.lifecycleScope.launch {
            fastestOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // take(1) ends collection after one value, but repeatOnLifecycle restarts the
                // block on every return to STARTED, so the id is read again then; a null id leaves
                // the stored one unchanged.
                fastestFlow.take(1)
                    .collect { fastestId ->
                        if (fastestId != null)
                            locSelectorVM.fastestId = fastestId
                    }
            }
        }

        val stateFlow = vpnCenterViewModel.remoteLocationsStateFlow
        val locationsOwner = viewLifecycleOwner
        locationsOwner.lifecycleScope.launch {
            locationsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow
                    .collect { locations ->
                        locSelectorVM.setLocationsList(locations)
                    }
            }
        }

        // locationId is read at each emission, so changing it affects only the next sort;
        // emissions without a fastest id are ignored.
        locSelectorVM.locationSelectorMediatorLiveData.observe(viewLifecycleOwner) { (fastest, locations) ->
            if (fastest != null) {
                sortLocations(locations, locationId, fastest)
            }
        }
    }

    /**
     * Puts the selected location first, the fastest second and the rest after them.
     * A selected or fastest location that is not found leaves a null entry in its place.
     */
    fun sortLocations(locations: List<Location?>?, selected: Long, fastest: Long) {
        val sortedLocations = ArrayList<Location?>()
        locations?.let {
            // Example: ids [5, 7, 9], selected 7 and fastest 9 give [7, 9, 5]; with selected 9 too
            // they give [null, 9, 5, 7]. A null list publishes an empty list.
            sortedLocations.add(it.firstOrNull { location ->
                location!!.id == selected && location.id != fastest
            })
            sortedLocations.add(it.firstOrNull { location ->
                location!!.id == fastest
            })
            it.filter { location ->
                location!!.id != selected && location.id != fastest
            }.let { locationItemList ->
                sortedLocations.addAll(locationItemList)
            }
        }
        locSelectorVM.setSortedLocationsList(sortedLocations)
    }

    abstract fun onLocation(position: Int, location: Location?)

}
