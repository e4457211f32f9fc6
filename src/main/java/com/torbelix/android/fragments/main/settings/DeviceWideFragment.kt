/*
 * Builds the device-wide VPN settings screen. Users without pro access, when upgrades are
 * available, are sent to the upsell screen. Everyone else gets a Compose DwVpnScreen wired to the
 * activity-shared DeviceWideViewModel. Switch taps go through onSwitchChecked, which either starts
 * the CM.PERM_DWVPN permission flow (its answer returns in onNavigationResult) or turns the VPN on
 * or off directly. onViewCreated keeps the view model's switch in step with MimicVpnService.state.
 * While the view is started, it also flags whether the active location is the fastest one.
 */
package com.torbelix.android.fragments.main.settings

import android.content.Context
import android.graphics.Color
import android.net.VpnService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CM
import com.torbelix.android.composables.globalsettings.dwvpn.DwVpnScreen
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.mimic.MimicVpnService
import com.torbelix.android.repo.main.MimicVpnRepository
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.vpn.vpncenter.retrieveFastestManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@AndroidEntryPoint
class DeviceWideFragment : Hilt_DeviceWideFragment() {

    /**
     * Scoped to the activity, so the switch and fastest-node state are shared with other fragments
     * of that activity and outlive this fragment's view.
     */
    private val dwViewModel by activityViewModels<DeviceWideViewModel>()

    private val trackedScreen = TrackedScreen.DeviceWideVPN
    override val screen: TrackedScreen get() = trackedScreen
    @get:LayoutRes override val layoutResource: Int = R.layout.fr_devicewide
    override val currentDestinationId: Int get() = R.id.nav_device_wide

    /**
     * Alternates between visits so the upsell is not reopened in a loop. Example: a non-pro user
     * opens the screen, goes to the upsell and the flag becomes true. When this view is created
     * again, the flag is reset and the fragment pops back instead.
     */
    private var upsellShown = false
    @Inject
    lateinit var mimicVpnRepository: MimicVpnRepository

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {

        val parent = super.createView(inflater, container)
        val ctx = requireContext()

        // Read once per view creation and captured by the Compose content, so a changed location
        // only appears after the view is rebuilt.
        val dwLoc = mimicVpnRepository.getActiveLocation(ctx)

        if (UpgradeManager.available && !clientVM.client.isPro) {

            if (upsellShown) {
                upsellShown = false
                popBackStack()
            } else {
                navigate(DeviceWideFragmentDirections.actionGlobalToUpsell(screen.id))
                upsellShown = true
            }

        } else {
            val composeView = parent.findViewById<ComposeView>(R.id.compose_view_dwvpn)
            composeView.setContent {
                ASBTheme {

                    // Content is only emitted while the fragment's view is non-null.
                    view?.let { view ->

                        checkForDwWidgetAction(requireContext())

                        // Read during composition. The auto-connect switch callback writes the
                        // same key back as "true" or "false".
                        val dwAutoconnectDefault = DataManager.of(PrefLiterals.Backing.DATABASE, ctx).getBoolean(
                            PrefLiterals.DW_AUTOCONNECT,
                            PrefLiterals.DW_AUTOCONNECT_DEFAULT
                        )

                        // A missing location fills both format arguments with empty strings.
                        val spinnerItem = getString(
                            R.string.dw_spinner_item,
                            dwLoc?.city ?: "",
                            dwLoc?.countryShort ?: ""
                        )
                        DwVpnScreen(
                            view = view,
                            viewModel = dwViewModel,
                            autoConnectEnabled = dwAutoconnectDefault,
                            locationName = spinnerItem,
                            countryCode = dwLoc?.countryShort,
                            onDwVpnSwitch = { checked -> onSwitchChecked(checked) },
                            showLocationsList = { showLocationsList() },
                            onDwAutoConnectSwitch = { isOn ->
                                analyticsManager.recordInteraction(screen, "autoconnect", if (isOn) "ON" else "OFF")
                                DataManager.of(PrefLiterals.Backing.DATABASE, requireContext()).setValue(PrefLiterals.DW_AUTOCONNECT, isOn.toString())
                            },
                            installAppWidget = { navigate(DeviceWideFragmentDirections.actionGlobalToAppwidgets()) }
                        )

                    }
                }
            }
        }

        return parent
    }

    /**
     * Consumes the VPN permission request code whatever its outcome and hands every other code to
     * the superclass.
     */
    override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
        when (requestCode) {
            "rc.cm.perm.dw.vpn.dw.vpn.permission" -> {
                if (resultCode == 0 && result != null){
                    // The VPN is only switched on when the bundle's "result" is 1 and the client
                    // is pro. It is refreshed only if setVpnOn reports true.
                    if (result.getInt("result") == 1 && clientVM.client.isPro) {
                        context?.let {
                            if (MimicVpnService.setVpnOn(it, true)) {
                                MimicVpnService.refreshVpn(it, "vpnToggle")
                            }
                        }
                    }
                }
                return true
            }
        }
        return super.onNavigationResult(requestCode, resultCode, result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ignores the emitted state and re-reads on/off from the repository. It pushes to the view
        // model only when that differs, avoiding redundant updates.
        MimicVpnService.state.observe(viewLifecycleOwner) { vpnState ->
            val isOn = mimicVpnRepository.isVpnOn(requireContext())
            if (dwViewModel.dwVpnSwitchIsChecked.value != isOn)
                dwViewModel.setIsSwitchChecked(isOn)
        }

        val dwReco = retrieveFastestManager(view.context).fastestLocationId
        val lifecycleOwner = viewLifecycleOwner
        // Collection restarts each time the view reaches STARTED and is cancelled when it stops.
        // Null ids are skipped.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dwReco.cancellable().collect { fastestId ->
                    fastestId?.let { updateForFastest(it) }
                }
            }
        }
    }

    @get:ColorInt override val dynamicNavBarColor: Int = Color.TRANSPARENT

    /**
     * Runs from inside the composition, so it can repeat on recomposition. A true
     * "permission_state" for a pro client starts the permission flow and clears the arguments so
     * it is not triggered again. A false or absent flag only refreshes the VPN, and a non-pro
     * client with a true flag does nothing.
     */
    private fun checkForDwWidgetAction(context: Context) {
        requireArguments().let {
            val toggleVpnOn = it.getBoolean("permission_state")
            if (toggleVpnOn) {
                if (clientVM.client.isPro) {
                    CM.PERM_DWVPN.tryIntercept(this)
                        .onFirst { b -> }
                    it.clear()
                }
            } else {
                MimicVpnService.refreshVpn(context, "vpnToggle")
            }
        }
    }

    /**
     * requireContext throws once the fragment is detached, which yields transparent.
     */
    @get:ColorInt override val dynamicThemeColor: Int get() = try {
        ContextCompat.getColor(requireContext(), R.color.statusbar_background_dark)
    } catch (e: Exception) { Color.TRANSPARENT }

    private fun onSwitchChecked(value: Boolean) {
        dwViewModel.setIsSwitchChecked(value)
        analyticsManager.recordInteraction(screen, "cta", if (value) "ON" else "OFF")
        val ctx = requireContext()
        if (clientVM.client.isPro) {
            // A non-null prepare result means the user has not yet granted VPN consent, so the
            // permission flow runs instead of enabling directly. Switching off never needs
            // consent. For non-pro clients the tap only updates the view model and analytics.
            if (dwViewModel.dwVpnSwitchIsChecked.value == true && VpnService.prepare(ctx) != null) {
                CM.PERM_DWVPN.tryIntercept(this)
                    .onFirst { b -> }
            } else {
                if (MimicVpnService.setVpnOn(ctx, dwViewModel.dwVpnSwitchIsChecked.value!!)) {
                    MimicVpnService.refreshVpn(ctx, "vpnToggle")
                }
            }
        }
    }

    private fun showLocationsList() {
        val dwLoc = mimicVpnRepository.getActiveLocationId(requireContext())
        navigate(DeviceWideFragmentDirections.actionDeviceWideToDwlocations(dwLoc))
    }

    /**
     * Skipped when there is no view or no active location. Example: fastestId 42 with active
     * location id 42 sets true, and any other id sets false.
     */
    private fun updateForFastest(fastestId: Long) {
        val activeLoc = view?.let{mimicVpnRepository.getActiveLocation(it.context)}
        val v = view
        if (v != null && activeLoc != null) {
            dwViewModel.setIsFastestNode(fastestId == activeLoc.id)
        }
    }
}
