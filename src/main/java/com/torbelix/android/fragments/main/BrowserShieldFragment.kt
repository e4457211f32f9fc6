/*
 * Shows the browser shield panel for one tab. onCreate reads the tab's URL, title and blocked-ad
 * count from the navigation arguments, and onViewCreated depends on those fields already being
 * set. onViewCreated then picks the zone, pushes the starting state into browserShieldVM and
 * starts two collectors that run only while the view is STARTED: one applies remote zone updates
 * and the other refreshes the cached whitelist flags. Finally it sets the Compose screen, whose
 * callbacks navigate, change the per-site ad-block exclusion and the delete-tabs setting, and
 * record analytics.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions

import com.torbelix.android.R
import com.torbelix.android.adblock.AdBlockManager
import com.torbelix.android.adblock.WhitelistVM
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.spc.browsershield.BrowserShieldScreen
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.DomainUtils
import com.torbelix.android.vpn.VpnFeatureManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

import org.apache.commons.lang3.StringUtils

/**
 * Fragment showing the browser shield screen.
 **/
@ExperimentalMaterialApi
@AndroidEntryPoint
class BrowserShieldFragment : Hilt_BrowserShieldFragment() {

    override val screen = TrackedScreen.BrowserShield

    override val themeResource = R.style.TentaTheme_Overlay_Secure_Translucent_SPC

    override val layoutResource = R.layout.fr_browsershield

    @IdRes
    override val currentDestinationId: Int = R.id.nav_browsershield

    /**
     * URL of the tab passed in the arguments; it stays null when no tab is given.
     */
    private var currentUrl: String? = null

    /**
     * Domain used for the local whitelist; it stays null when the URL is null or blank, and that
     * disables the ads switch.
     */
    private var mainDomain: String? = null

    private var tabTitle: String? = null

    /**
     * Number of blocked ads taken from the arguments; it is zero unless the arguments provide a
     * value.
     */
    private var blockedCount: Int = 0

    /**
     * Cached global whitelist state, refreshed only by the whitelist-change collector; it starts
     * as false.
     */
    private var globalWhitelisted: Boolean = false

    /**
     * Cached local whitelist state, refreshed by the same collector as globalWhitelisted.
     */
    private var localWhitelisted: Boolean = false

    @Inject
    lateinit var vpnManager: VpnFeatureManager

    @Inject
    lateinit var adBlockManager: AdBlockManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = BrowserShieldFragmentArgs.fromBundle(requireArguments())
        args.tab?.let {
            currentUrl = it.url
            tabTitle = it.title
            // The blank check runs before getMainDomain, so an empty or whitespace-only URL gives
            // a null domain instead of being parsed.
            mainDomain = if (StringUtils.isBlank(currentUrl)) null else DomainUtils.getMainDomain(currentUrl)
        }
        blockedCount = args.blockedCount
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments are parsed again here because only the tab fields and count were stored in
        // onCreate, not the zone.
        val args = BrowserShieldFragmentArgs.fromBundle(requireArguments())

        // Prefer the active zone's model, fall back to the zone passed in the arguments
        zone = (browserShieldVM.activeZoneId?.run { zoneViewModel.getZoneModel(this) })
            ?: args.zone

        // The first update queries whitelistVM directly rather than using the cached flags, which
        // are still false until the whitelist collector runs.
        browserShieldVM.update(
            zone = zone,
            whitelisted = whitelistVM.isGlobalWhitelisted(currentUrl),
            whitelistedLocally = whitelistVM.isLocalWhitelisted(currentUrl),
            blockedCount = blockedCount,
            currentHost = mainDomain
        )

        // Apply remote updates of the zone model
        val zoneUpdateFlow = zoneViewModel.loadZoneModel(zone.id)

        // Both collectors are bound to the view lifecycle: collection starts at STARTED, is
        // cancelled at STOPPED and restarts on the next start, so no updates reach a destroyed
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                zoneUpdateFlow.collect { value ->
                    value?.let { value ->
                        if (value.isRemote()) {
                            // Only remote zone models replace the current zone. Null values and
                            // non-remote values are ignored, and the cached whitelist flags are
                            // passed along unchanged.
                            zone = value
                            browserShieldVM.update(
                                zone = zone,
                                whitelisted = globalWhitelisted,
                                whitelistedLocally = localWhitelisted
                            )
                        }
                    }
                }
            }
        }

        val whitelistChangeFlow = whitelistVM.adBlockChangeFlow

        // Refresh the whitelist state whenever the ad block settings change
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored; each emission is only a signal to query both
                // whitelist states again for the current URL.
                whitelistChangeFlow.cancellable().collect { value ->
                    globalWhitelisted = whitelistVM.isGlobalWhitelisted(currentUrl)
                    localWhitelisted = whitelistVM.isLocalWhitelisted(currentUrl)
                }
            }
        }

        // Set compose view UI
        val composeView = view.findViewById<ComposeView>(R.id.compose_view_browsershield)

        composeView.setContent {
            ASBTheme {

                // Composable screen
                BrowserShieldScreen(
                    viewModel = browserShieldVM,
                    isHeaderEnabled = securityScanManager.available,
                    isVpnWidgetEnabled = vpnManager.browserVpnManager.available,
                    isAdBlockEnabled = adBlockManager.available,
                    zone = zone,
                    isProStateFlow = clientVM.proFlow,
                    issueBadgeStateFlow = spcViewModel.issueBadgeStateFlow,
                    onVpnWidget = {
                        navigate(
                            BrowserShieldFragmentDirections.actionGlobalToBrowservpn(zone.id)
                        )
                    },
                    onAdBlockWidget = {
                        navigate(
                            BrowserShieldFragmentDirections.actionGlobalToAdblock(zone.id)
                        )
                    },
                    onAdsSwitch = { isChecked ->
                        if (StringUtils.isNotBlank(mainDomain)) {
                            // When the site is whitelisted globally, the switch changes nothing
                            // here and sends the user to the ad block screen instead. In that case
                            // the switch state and analytics are not updated.
                            if (globalWhitelisted) {
                                // Global AdBlock is ON with whitelist, unset from AdBlock screen
                                navigate(BrowserShieldFragmentDirections.actionGlobalToAdblock(zone.id))

                            } else {
                                // Removing from Local Exclusions or adding
                                if (isChecked) {
                                    // A checked switch means ads should be blocked on this site,
                                    // so the domain is removed from the local exclusions.
                                    // Unchecking adds it, together with the tab title. The
                                    // non-null assertion holds because of the isNotBlank check
                                    // above.
                                    zoneViewModel.removeFromLocalWhitelist(zone.id,
                                        mainDomain!!
                                    )
                                } else {
                                    zoneViewModel.addToLocalWhitelist(zone.id,
                                        mainDomain!!,
                                        tabTitle
                                    )
                                }
                                browserShieldVM.isAdsSwitchOn = isChecked
                                // The recorded value follows the switch: checked gives "1" and
                                // unchecked gives "0".
                                analyticsManager.recordInteraction(
                                    screen, "TBD", "switch-block-ads-on-site",
                                    mapOf(
                                        "event_value" to
                                                if (isChecked) "1" else "0"
                                    ))
                            }
                        }
                    },
                    onDeleteTabsSwitch = { isChecked ->
                        // The switch value is stored inverted in the zone model
                        zoneViewModel.setDTE(zone.id,!isChecked)
                        zone.isDeleteTabs = !isChecked
                        browserShieldVM.isDeleteTabsSwitchOn = !isChecked
                        analyticsManager.recordInteraction(
                            screen, "TBD", "switch-delete-browsing-data",
                            mapOf("event_value" to
                                    if (!isChecked) "1" else "0"
                            ))
                    },
                    onModeSettingsWidget = {
                        navigate(BrowserShieldFragmentDirections.actionGlobalToZonesettings(zone.id, zone))
                    },
                    onCloseButton = {
                        popBackStack()
                        analyticsManager.recordInteraction(screen, "closed", "btn-x")
                    },
                    onSecurityScanTab = {
                        navigate(BrowserShieldFragmentDirections.actionGlobalToSecurityscan(zone),
                            NavOptions.Builder().setPopUpTo(currentDestinationId, true).build())
                    }
                )

            }
        }
    }

    /**
     * The model is scoped to the activity, so it is shared with other screens of that activity. It
     * is created lazily on first access, in onViewCreated, so declaring it last is fine.
     */
    private val whitelistVM: WhitelistVM by activityViewModels()
}
