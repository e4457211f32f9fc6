/*
 * Hosts a Compose location list inside the fragment's inflated layout and handles the user's
 * picks. A pick whose id is -1 sends the user to upsell. Otherwise a pick at position 0 is
 * ignored, and any other pick either sends a non-pro client to upsell or, for a pro client, stores
 * the location id, refreshes the VPN service and re-sorts the list when the id changed. The
 * current choice lives in locSelectorVM.selectedId: onViewCreated seeds it from saved state or
 * navigation arguments, onViewStateRestored may overwrite it, and onSaveInstanceState writes it
 * back.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels

import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.locationselector.LocationsSelectorScreen
import com.torbelix.android.mimic.MimicVpnService
import com.torbelix.android.repo.main.MimicVpnRepository
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware
import com.torbelix.android.vpn.Location

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Fragment to manage DW location selection.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@AndroidEntryPoint
class DWLocationSelectorFragment : Hilt_DWLocationSelectorFragment() {
    override val screen = TrackedScreen.DWLocationList

    override val layoutResource = R.layout.fr_locations
    @IdRes
    override val currentDestinationId = R.id.nav_dwlocations

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)
        // Content is attached to the view returned by super.createView, and the screen is only
        // composed once this fragment's view is non-null, because that view is passed into
        // LocationsSelectorScreen.
        view.findViewById<ComposeView>(R.id.compose_view_browservpn_locations).setContent {
            // The pro state is collected as Compose state, so the screen recomposes when proFlow
            // emits, and premium is true only for an exact true, so null counts as not pro.
            val isPro = clientVM.proFlow.collectAsStateLifecycleAware()
            ASBTheme {
                this@DWLocationSelectorFragment.view?.let {
                    LocationsSelectorScreen(
                        viewModel = locSelectorVM,
                        view = it,
                        premium = isPro.value == true,
                        appBarTitle = stringResource(id = R.string.title_dwlocations),
                        onLocation = { position, location -> onLocation(position, location) },
                    )
                }
            }
        }
        return view
    }

    @Inject lateinit var mimicVpnRepository: MimicVpnRepository

    override val locSelectorVM: LocationSelectorViewModel by viewModels()

    override fun onLocation(position: Int, location: Location?) {
        location?.let{
            // The id -1 goes to upsell before analytics is recorded and before the pro or position
            // checks run.
            if (location.id == (-1).toLong()) {
                navigate(DWLocationSelectorFragmentDirections.actionGlobalToUpsell(screen.id))
                return
            }
            analyticsManager.recordInteraction(screen, "dw_location")
            val selectionMessage = { "selected $position / $location" }
            // Position 0 only records the interaction.
            if (position == 0) {
                // Nothing to do for the first entry
            } else {
                // This check reads clientVM.client.isPro directly rather than the proFlow value
                // used to render the screen.
                if (clientVM.client.isPro) {
                    // The id is stored before the VPN service is asked to refresh with the reason
                    // "vpnLocationChanged".
                    mimicVpnRepository.setActiveLocationId(requireContext(), location.id)
                    context?.let {
                        MimicVpnService.refreshVpn(it, "vpnLocationChanged")
                    }
                    // Picking the already selected location still stores the id and refreshes the
                    // VPN, but skips the re-sort.
                    if (locSelectorVM.selectedId != location.id) {
                        locSelectorVM.selectedId = location.id
                        sortLocations(
                            locations = locSelectorVM.locationsList.value,
                            selected = location.id,
                            fastest = locSelectorVM.fastestId
                        )
                    }
                } else {
                    navigate(DWLocationSelectorFragmentDirections.actionGlobalToUpsell(screen.id))
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model's current selection is saved under the companion key, so a recreated
        // fragment reads it back in onViewCreated and onViewStateRestored.
        outState.putLong(KEY_SAVED_LOCATION_ID, locSelectorVM.selectedId)
    }

    /**
     * Called immediately after [onCreateView] has returned, but before any saved state has been
     * restored in to the view.
     * Reads the fragment arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Get locationId from fragment arguments
        val args: DWLocationSelectorFragmentArgs = DWLocationSelectorFragmentArgs.fromBundle(requireArguments())
        // This is null only when there is no saved state, because a saved bundle without the key
        // yields the default -1.
        val savedLocationId = savedInstanceState?.getLong(KEY_SAVED_LOCATION_ID, -1L)
        // For example, with argument 5 and saved 9 the result is 9, and with no saved state it is
        // 5.
        locationId = if (savedLocationId != null && args.locationId != savedLocationId) savedLocationId else args.locationId
        locSelectorVM.selectedId = locationId
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            val restoredId = savedInstanceState.getLong(KEY_SAVED_LOCATION_ID, -1L)
            // -1 marks a missing value, so in that case the selection set in onViewCreated is
            // kept.
            if (restoredId != -1L) {
                locSelectorVM.selectedId = restoredId
            }
        }
    }

    companion object {
        private const val KEY_SAVED_LOCATION_ID = "dw.location.selector.fragment.location.id"
    }
}
