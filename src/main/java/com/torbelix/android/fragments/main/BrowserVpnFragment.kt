/*
 * Shows a Compose screen for one zone's browser VPN: a switch, a location picker, and links to the
 * upgrade and device-wide VPN screens. The zone comes from the navigation arguments and is kept in
 * a field that the screen callbacks and the location result update and save through zoneViewModel.
 * Every flag change goes through setVpnOn into browserVpnViewModel. FastestManager emissions and
 * the device-wide VPN state checked on resume also feed that view model.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.R
import com.torbelix.android.analytics.IT
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmVpnHelper
import com.torbelix.android.composables.browservpn.BrowserVpnScreen
import com.torbelix.android.repo.main.MimicVpnRepository
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware
import com.torbelix.android.vpn.FastestManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
@ExperimentalAnimationApi
@AndroidEntryPoint

class BrowserVpnFragment : Hilt_BrowserVpnFragment() {
	/**
	 * Holds the flags the screen shows: browser VPN on, device-wide VPN on, and whether the zone
	 * uses the fastest node.
	 */
	private val browserVpnViewModel: BrowserVpnViewModel by viewModels()

	@Inject lateinit var fastestManager: FastestManager
	@Inject lateinit var mimicVpnRepository: MimicVpnRepository

	/**
	 * Must be set in onViewCreated before any callback or composable reads it, or access throws.
	 */
	private lateinit var zone: ZoneModel

	override val layoutResource: Int get() = R.layout.fr_browservpn
	override val screen: TrackedScreen get() = TrackedScreen.ModeVPN
	override val currentDestinationId: Int get() = R.id.nav_browservpn

	override val dynamicNavBarColor: Int get() = 0

	/**
	 * Returns 0 if the colour lookup throws, for example when requireContext fails on a detached
	 * fragment.
	 */
	override val dynamicThemeColor: Int get() {
		return try {
			ContextCompat.getColor(requireContext(), R.color.statusbar_background_dark)
		} catch (e: Exception) {
			0
		}
	}

	override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
		val rootView = super.createView(inflater, container)
		rootView.findViewById<ComposeView>(R.id.compose_view_browser_vpn).setContent {
			val premium = clientVM.proFlow.collectAsStateLifecycleAware()
			ASBTheme {
				view?.let { view ->
					val currentNode = vpnCenterViewModel.getLocation(mimicVpnRepository.getActiveLocationId(requireContext()))

					BrowserVpnScreen(
						view,
						browserVpnViewModel,
						zone,
						premium.value == true,
						currentNode?.countryShort,
						{
							zoneViewModel.setVPN(zone.id, it)
							if (it) CmVpnHelper.newInstance().setVpnTurnedOn()
							// Reloads the zone after setVPN so the field matches what
							// zoneViewModel now stores; the !! throws if the id is no longer
							// found.
							zone = zoneViewModel.getZoneModel(zone.id)!!
							analyticsManager.recordInteraction(screen, "switch-bvpn", if (it) "ON" else "OFF")
							setVpnOn(it)
						},
						{
							analyticsManager.recordInteraction(screen, "cta", "btn-upgrade")
							navigate(BrowserVpnFragmentDirections.actionGlobalToUpsell(TrackedScreen.ModeDWUpgradeCard.id))
						},
						{
							analyticsManager.recordInteraction(screen, "cta", "card-devicewide")
							navigate(BrowserVpnFragmentDirections.actionGlobalToDeviceWide())
						},
						{
							// This request code must match the one checked in onNavigationResult.
							startNavigationForResult(BrowserVpnFragmentDirections.actionBrowservpnToLocations(zone.locationId, "rc.browser.vpn.locations", zone.id))
						},
					) {
						// getBackStackEntry throws when zone settings is not on the back stack, so
						// the catch navigates forward with a copy of the zone instead of popping.
						try {
							navController!!.getBackStackEntry(R.id.nav_zonesettings)
							popBackStack()
						} catch (e:Exception) {
							navigate(AdBlockFragmentDirections.actionGlobalToZonesettings(zone.id, ZoneModel(zone)))
						}
					}
				}
			}
		}
		return rootView
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val args = BrowserVpnFragmentArgs.fromBundle(requireArguments())

		zone = zoneViewModel.getZoneModel(args.zoneId)!!

		setVpnOn(zone.isVpnOn)

		val flow = fastestManager.fastestLocationId

		// Collection restarts on each STARTED and stops below it; zone.locationId is read per
		// emission, so location changes count.
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				flow.collect {
					if (it != null) {
						browserVpnViewModel.setFastestNode(it == zone.locationId)
					}
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		context?.let { ctx ->
			view?.let {
				// Reread on every resume so the screen shows the current device-wide VPN state
				// after returning.
				browserVpnViewModel.setDwVpnOn(mimicVpnRepository.isVpnOn(ctx))
			}
		}
	}

	/**
	 * Only updates memory and the view model; the toggle callback persists through setVPN first.
	 */
	private fun setVpnOn(vpnOn: Boolean) {
		zone.isVpnOn = vpnOn
		browserVpnViewModel.setBrowserVpnOn(zone.isVpnOn)
	}

	override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
		if (requestCode == "rc.browser.vpn.locations") {
			// For example, picking id 5 while the zone is on 3 records analytics and saves the new
			// location, while picking 3 again skips both.
			if (resultCode == 0 && result != null) {
				val id: Long = result.getLong("result")

				if (zone.locationId != id) {
					analyticsManager.record(IT.BVPN_LOCATIONCHANGED, params = mapOf("location" to id))

					vpnCenterViewModel.getLocation(id)!!.also {
						zone.setLocation(it)
						zoneViewModel.updateZone(zone)
					}
				}

				view?.also { setVpnOn(zone.isVpnOn) }
			}
			// Consumes this request code whether or not a result was applied.
			return true
		}

		return super.onNavigationResult(requestCode, resultCode, result)
	}
}
