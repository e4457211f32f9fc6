/*
 * Shows a Compose list of locations in a fragment and decides what tapping one does: it may open
 * upsell, return a navigation result and update the zone for pro users, or run an interception
 * step for other users. createView adds the Compose content to the base layout and passes
 * onLocation as the row callback. onViewCreated loads the zone model from the navigation arguments
 * and seeds the view model's selectedId. onSaveInstanceState and onViewStateRestored carry
 * selectedId across recreation.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.utils.Logger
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
import com.torbelix.android.components.cm.CM
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware
import com.torbelix.android.vpn.Location
import dagger.hilt.android.AndroidEntryPoint

@ExperimentalFoundationApi @ExperimentalMaterialApi
@AndroidEntryPoint
open class LocationSelectorFragment : Hilt_LocationSelectorFragment() {

  /**
   * Set in onViewCreated and null before that, so the safe calls in onLocation skip the zone
   * update if it runs earlier.
   */
  private var zoneModel: ZoneModel? = null

  final override val screen = TrackedScreen.ModeLocationList

  final override val layoutResource = R.layout.fr_locations

  @IdRes
  override val currentDestinationId = R.id.nav_locations

  final override val locSelectorVM: LocationSelectorViewModel by viewModels()

  final override fun createView(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ) = super.createView(inflater, container).apply {
    findViewById<ComposeView>(R.id.compose_view_browservpn_locations).setContent {
      val user = clientVM.proFlow.collectAsStateLifecycleAware()
      ASBTheme(darkTheme = false) {
        // This is the fragment's view property, not the inflated one, so nothing is composed while
        // it is null.
        view?.let {
          LocationsSelectorScreen(
            viewModel = locSelectorVM,
            view = it,
            user.value == true,
            stringResource(R.string.title_locations),
            { position, location -> onLocation(position, location) },
            onUpgrade = {
              navigate(LocationSelectorFragmentDirections.actionGlobalToUpsell(TrackedScreen.ModeDWUpgradeCard.id))
            },
            onLogin = {
              startNavigationForResult(
                LocationSelectorFragmentDirections.actionGlobalToLogin("rc.a.main.fragment.login")
              )
            }
          )
        }
      }
    }
  }

  override fun onLocation(position: Int, location: Location?) {
    location ?: return
    // An id of -1 marks an entry that opens upsell instead of being selected, with this screen's
    // id as the source.
    if (location.id == -1L) {
      navigate(LocationSelectorFragmentDirections.actionGlobalToUpsell(screen.id))
      return
    }
    analyticsManager.recordInteraction(screen, "select-location")

    Logger.BVPN.i { "selected $position / $location" }
    // Position 0 is still logged and recorded as an interaction, but nothing else happens.
    if (position == 0) return // default location selection

    if (clientVM.client.isPro) { // pro path
      // The result is set even when the location is already selected, so the caller gets the id
      // either way.
      setNavigationResult(0, Bundle().apply { putLong(RESULT, location.id) }) // return result
      if (locSelectorVM.selectedId != location.id) {
        // If vpnCenterViewModel has no location for this id, then selection, zone and sort order
        // all stay unchanged.
        vpnCenterViewModel.getLocation(location.id)?.let {
          locSelectorVM.selectedId = location.id // update view
          zoneModel?.setLocation(it) // update zone
          zoneModel?.let { zone -> zoneViewModel.updateZone(zone) }
          sortLocations(locSelectorVM.locationsList.value, location.id, locSelectorVM.fastestId)
        }
      }
    } else {
      // onFirst handles the first value, and any value other than true, including null or false,
      // opens upsell with the CmVpn1 id.
      CM.VPN_1.tryIntercept(this)
        .onFirst {
          Logger.BVPN.i { "CM.VPN_1 displayed --> $it" }
          if (it != true) navigate(LocationSelectorFragmentDirections.actionGlobalToUpsell(TrackedScreen.CmVpn1.id))
        }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putLong(LOCATION_SELECT_ID_KEY, locSelectorVM.selectedId)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val args = LocationSelectorFragmentArgs.fromBundle(requireArguments())
    zoneModel = zoneViewModel.getZoneModel(args.zoneId)!!
    // The saved id wins when it differs from the argument. For example, saved 5 with argument 3
    // gives 5. With no saved bundle, the argument is used.
    locationId = savedInstanceState?.getLong(LOCATION_SELECT_ID_KEY, -1L)
      .takeIf { it != null && args.locationId != it }
      ?: args.locationId // restore previously selected id
    locSelectorVM.selectedId = locationId
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // Android calls this after onViewCreated, so a saved id replaces the one set there. A value of
    // -1 means the key was absent, and selectedId is then left alone.
    savedInstanceState?.getLong(LOCATION_SELECT_ID_KEY, -1L)?.takeIf { it != -1L }?.let {
      locSelectorVM.selectedId = it
    }
  }

  companion object {
    private const val LOCATION_SELECT_ID_KEY = "location.selector.fragment.location.id"
    /**
     * The key under which the chosen location id is returned to the caller.
     */
    const val RESULT = "result"
  }
}
