/*
 * Shows and edits the settings of one zone through a Compose screen hosted in a fragment. The zone
 * is looked up by the id in the navigation arguments and then kept current from a change flow.
 * Each change is stored in `zone` and pushed into zoneSettingsVM, which the screen reads. The
 * screen receives one callback per action. Toggles flip a zoneSettingsVM field, store the new
 * value through zoneViewModel or prefPropsViewModel, then record an analytics event. The DNS and
 * search-engine pickers report back through onNavigationResult under the request codes used when
 * they were opened.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.adblock.AdBlockManager
import com.torbelix.android.analytics.IT
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.modesettings.ZoneSettingsScreen
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.dns.DnsManager
import com.torbelix.android.feature.SearchSuggestionsManager
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.feature.ZoneCacheManager
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.repo.props.PrefPropsViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.ActivityUtils
import com.torbelix.android.vpn.VpnFeatureManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

/**
 * Almost every callback below returns early while `zone` is null, so user actions do nothing until
 * a zone model has arrived.
 */
@AndroidEntryPoint @ExperimentalMaterialApi @ExperimentalComposeUiApi
class ZoneSettingsFragment : Hilt_ZoneSettingsFragment() {
    override val screen = TrackedScreen.ModeSettings
    override val layoutResource get() = layoutResId
    override val currentDestinationId get() = navDestinationId
    override val dynamicNavBarColor get() = 0
    private val layoutResId = R.layout.fr_zonesettings
    @IdRes
    private val navDestinationId = R.id.nav_zonesettings

    /**
     * Scoped to the activity, so proposeContent calls here reach the same instance that the main
     * screen uses; the other two view models belong to this fragment only.
     */
    private val mainContentViewModel: MainContentViewModel by activityViewModels()
    private val prefPropsViewModel: PrefPropsViewModel by viewModels()
    private val zoneSettingsVM: ZoneSettingsViewModel by viewModels()

    @Inject lateinit var adBlockManager: AdBlockManager
    @Inject lateinit var dnsManager: DnsManager
    @Inject lateinit var vpnManager: VpnFeatureManager
    @Inject lateinit var metaFsManager: MetaFsManager

    /**
     * Holds the latest non-null zone model, set only by onZoneArrived. It lives on the fragment
     * instance, so it survives the view being rebuilt.
     */
    private var zone: ZoneModel? = null
    /**
     * Set true by onResume and onViewStateRestored and cleared by onSaveInstanceState, so
     * onLaunchNow ignores taps made after state has been saved.
     */
    private var resumed = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        resumed = false
    }
    override fun onResume() { super.onResume(); if (!resumed) resumed = true; }

    /**
     * The preset is read once, when the view is built. If the zone has not been loaded yet, the
     * preset comes from the zone in the navigation argument, falling back to CUSTOM when that is
     * absent.
     */
    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = super.createView(inflater, parent)
        val args = ZoneSettingsFragmentArgs.fromBundle(requireArguments())
        val preset = if (zone != null) zone!!.preset else args.zone?.preset ?: ZoneSecurityPreset.CUSTOM
        root.findViewById<ComposeView>(R.id.compose_view_modesettings).setContent {
            ASBTheme {
                // `zone` is a plain field, not Compose state, so assigning it does not trigger
                // recomposition by itself. The screen content is emitted only when a composition
                // runs while `zone` is set.
                val model = zone
                if (model != null) {
                    val browserVpnAvailable = vpnManager.browserVpnManager.available
                    val adBlockAvailable = adBlockManager.available

                    // Passes function references so the screen calls back into this fragment. The
                    // trailing lambda only records the typed name; the name is saved when
                    // onStartEditingCustomModeName receives false.
                    ZoneSettingsScreen(
                        requireView(),
                        zoneSettingsVM,
                        model,
                        preset,
                        browserVpnAvailable,
                        adBlockAvailable,
                        ::navigateToBrowserVpn,
                        ::navigateToAdBlock,
                        ::navigateToDns,
                        ::navigateToSearchEngines,
                        ::onCustomDns,
                        ::resetMode,
                        ::deleteMode,
                        ::navigateToPrivacyStats,
                        ::onLaunchNow,
                        ::onCloseAllTabs,
                        ::onClearCookies,
                        ::onClickDnt,
                        ::onDeleteTabs,
                        ::onDownloadWithoutAsking,
                        ::onUseCache,
                        ::onPreventScreenshot,
                        ::onSearchSuggestions,
                        ::onStartEditingCustomModeName,
                        { name ->
                            zoneSettingsVM.customModeName = name
                        }
                    )
                }
            }
        }
        return root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) { super.onViewStateRestored(savedInstanceState); resumed = true; }

    /**
     * Request codes match those passed by navigateToSearchEngines, navigateToDns and onCustomDns.
     * Result code 0 with a bundle applies the choice; for example, a bundle with "dnsId" = 5 leads
     * to setDNS(zone.id, 5). Both known codes return true even when the result is ignored, and any
     * other code goes to super.
     */
    override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
        when (requestCode) {
            "rc.zone.settings.search.engine" -> {
                if (resultCode == 0 && result != null && zone != null) {
                    // Bundle.getLong returns 0 when the key is absent.
                    val seid = result.getLong("result")
                    analyticsManager.record(IT.MSETTINGS_SEARCHENGINE, null, mapOf("engine" to seid))
                    zoneViewModel.setSE(zone!!.id, seid)
                }
                return true
            }
            "rc.zone.settings.dns" -> {
                if (resultCode == 0 && result != null && zone != null) {
                    val dns = result.getLong("dnsId")
                    zoneViewModel.setDNS(zone!!.id, dns)
                }
                return true
            }
            else -> return super.onNavigationResult(requestCode, resultCode, result)
        }
    }

    /**
     * The zone is read once synchronously, so `zone` is set without waiting for the flow to emit.
     * The collection then runs only while the view is at least STARTED, and it is cancelled when
     * the view lifecycle ends.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = ZoneSettingsFragmentArgs.fromBundle(requireArguments())
        val id: Long = args.zoneId

        val z = zoneViewModel.getZoneModel(id)
        onZoneArrived(z)

        val zoneFlow = zoneViewModel.loadZoneChanges(args.zoneId)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                zoneFlow.collect {
                    onZoneArrived(it)
                }
            }
        }
    }

    /**
     * A null emission is dropped, so the last known model stays in place and the view model is not
     * cleared.
     */
    private fun onZoneArrived(z: ZoneModel?) {
        if (z != null) {
            zone = z
            zoneSettingsVM.update(z)
        }
    }

    /**
     * The main content is switched away and the back stack is popped to nav_main (kept, since
     * inclusive is false) before deleteZone runs.
     */
    private fun deleteMode() {
        val deleted = zone ?: return
        mainContentViewModel.proposeContent(0L, 0L)
        popBackStack(R.id.nav_main, false)
        zoneViewModel.deleteZone(deleted.id)
        analyticsManager.recordInteraction(screen, "delete_mode")
    }

    /**
     * Works on a copy of the zone, reset from its preset's defaults, and saves it with updateZone.
     * It then resets three per-zone prefs: download-without-asking becomes false, cache becomes
     * true only if the cache feature is available and the remote USE_CACHE flag is on, and masking
     * becomes true only for SECURE_PRIVATE.
     */
    private fun resetMode() {
        val z = zone ?: return
        ZoneModel(z).let {
            val p = it.preset
            it.isVpnOn = p.vpnOn
            it.adBlock = p.adBlock
            it.isDoNotTrack = p.doNotTrack
            it.isDeleteTabs = p.deleteTabs
            it.dnsId = p.dnsId
            it.searchEngineId = p.seId
            zoneViewModel.updateZone(it)

            prefPropsViewModel.set(zoneSettingsVM.getKey(PrefLiterals.ZONE_DOWNLOAD_WITHOUT_ASKING, z.id), false)
            prefPropsViewModel.set(zoneSettingsVM.getKey(ZoneCacheManager.ZONE_USE_CACHE, z.id), ZoneCacheManager.available && RC.USE_CACHE.boolean)
            val securePrivate = (p == ZoneSecurityPreset.SECURE_PRIVATE)
            prefPropsViewModel.set(zoneSettingsVM.getKey(PrefLiterals.ZONE_MASK_CONTENT_SWITCH, z.id), securePrivate)
            zoneSettingsVM.update(z)
            // Applies the reset masking value to the window straight away. For example, a
            // SECURE_PRIVATE preset turns masking on, and any other preset turns it off.
            ActivityUtils.toggleWindowMasking(requireActivity(), securePrivate)
            analyticsManager.recordInteraction(screen, "reset_mode")
        }
    }

    private fun onClearCookies() {
        val z = zone ?: return
        metaFsManager.cookieHelper.nukeZone(z.id)
        Snackbar.make(requireView(), R.string.snack_zone_clear_cookies_done, Snackbar.LENGTH_LONG).show()
        analyticsManager.recordInteraction(screen, "clear_cookies", null)
    }
    /**
     * Toggle pattern shared by the switches below: flip the view-model field first, store the new
     * value under the per-zone key that getKey builds from a literal and the zone id, then log
     * "ON" or "OFF".
     */
    private fun onUseCache() {
        val z = zone ?: return
        zoneSettingsVM.useCache = !zoneSettingsVM.useCache
        prefPropsViewModel.set(zoneSettingsVM.getKey(ZoneCacheManager.ZONE_USE_CACHE, z.id), zoneSettingsVM.useCache)
        analyticsManager.recordInteraction(screen, "encrypt_cache", if (zoneSettingsVM.useCache) "ON" else "OFF")
    }
    /**
     * Needs both the fragment's own `resumed` flag and isResumed. It proposes this zone's id as
     * the main content, then returns to nav_main.
     */
    private fun onLaunchNow() {
        if (!resumed || !isResumed || zone == null) return
        analyticsManager.recordInteraction(screen, "new_tab")
        val z = zone!!
        mainContentViewModel.proposeContent(z.id, 0L)
        popBackStack(R.id.nav_main, false)
    }
    /**
     * Closes the tabs and re-proposes this zone as content, but stays on this screen without
     * popping.
     */
    private fun onCloseAllTabs() {
        val z = zone ?: return
        zoneViewModel.closeTabs(z.id)
        Snackbar.make(requireView(), R.string.snack_zone_tabs_closed, Snackbar.LENGTH_LONG).show()
        mainContentViewModel.proposeContent(z.id, 0L)
        analyticsManager.recordInteraction(screen, "close_all_tabs", null)
    }
    /**
     * Unlike the pref-backed toggles, this value is stored on the zone itself through setDTE.
     */
    private fun onDeleteTabs() {
        val z = zone ?: return
        zoneSettingsVM.deleteTabs = !zoneSettingsVM.deleteTabs
        zoneViewModel.setDTE(z.id, zoneSettingsVM.deleteTabs)
        analyticsManager.recordInteraction(screen, "delete_browsing_data", if (zoneSettingsVM.deleteTabs) "ON" else "OFF")
    }
    private fun onSearchSuggestions() {
        val z = zone ?: return
        zoneSettingsVM.searchSuggestions = !zoneSettingsVM.searchSuggestions
        prefPropsViewModel.set(zoneSettingsVM.getKey(SearchSuggestionsManager.ZONE_SHOW_SEARCH_SUGGESTIONS, z.id), zoneSettingsVM.searchSuggestions)
        analyticsManager.recordInteraction(screen, if (zoneSettingsVM.searchSuggestions) "ON" else "OFF")
    }
    private fun onDownloadWithoutAsking() {
        val z = zone ?: return
        zoneSettingsVM.downloadWithoutAsking = !zoneSettingsVM.downloadWithoutAsking
        prefPropsViewModel.set(zoneSettingsVM.getKey(PrefLiterals.ZONE_DOWNLOAD_WITHOUT_ASKING, z.id), zoneSettingsVM.downloadWithoutAsking)
        analyticsManager.recordInteraction(screen, "automatic_download", if (zoneSettingsVM.downloadWithoutAsking) "ON" else "OFF")
    }
    /**
     * Do-not-track is also stored on the zone through setDNT rather than in prefs.
     */
    private fun onClickDnt() {
        val z = zone ?: return
        zoneSettingsVM.dntChecked = !zoneSettingsVM.dntChecked
        zoneViewModel.setDNT(z.id, zoneSettingsVM.dntChecked)
        analyticsManager.recordInteraction(screen, "do_not_track", if (zoneSettingsVM.dntChecked) "ON" else "OFF")
    }
    /**
     * Pro clients open the same DNS selector as navigateToDns, with the same request code. Other
     * clients see the upsell only when UpgradeManager.available is true; otherwise the tap does
     * nothing.
     */
    private fun onCustomDns() {
        val zone = zone ?: return
        if (clientVM.client.isPro) {
            startNavigationForResult(ZoneSettingsFragmentDirections.actionGlobalToDnsselector(zone.dnsId, "rc.zone.settings.dns"))
        } else {
            if (UpgradeManager.available) navigate(ZoneSettingsFragmentDirections.actionGlobalToUpsell(screen.id))
        }
    }
    /**
     * Masking is applied to the activity window before the pref is written, so the current window
     * changes immediately.
     */
    private fun onPreventScreenshot() {
        val z = zone ?: return
        zoneSettingsVM.preventScreenshot = !zoneSettingsVM.preventScreenshot
        val window = requireActivity()
        ActivityUtils.toggleWindowMasking(window, zoneSettingsVM.preventScreenshot)

        prefPropsViewModel.set(zoneSettingsVM.getKey(PrefLiterals.ZONE_MASK_CONTENT_SWITCH, z.id), zoneSettingsVM.preventScreenshot)
        analyticsManager.recordInteraction(screen, "masking", if (zoneSettingsVM.preventScreenshot) "ON" else "OFF")
    }
    /**
     * Entering edit mode only logs an event. Leaving it saves whatever customModeName holds, for
     * example updateZoneName(id, "Work") after the user typed "Work".
     */
    private fun onStartEditingCustomModeName(editing: Boolean) {
        val z = zone ?: return
        zoneSettingsVM.modeNameEditing = editing
        if (editing) {
            analyticsManager.recordInteraction(screen, "rename_mode")
        } else {
            zoneViewModel.updateZoneName(z.id, zoneSettingsVM.customModeName)
        }
    }

    /**
     * Plain navigation that passes the zone id; no result is expected back.
     */
    private fun navigateToBrowserVpn() {
        val z = zone ?: return
        navigate(ZoneSettingsFragmentDirections.actionGlobalToBrowservpn(z.id))
    }
    private fun navigateToAdBlock() {
        val z = zone ?: return
        navigate(ZoneSettingsFragmentDirections.actionGlobalToAdblock(z.id))
    }
    private fun navigateToPrivacyStats() {
        val z = zone ?: return
        navigate(ZoneSettingsFragmentDirections.actionGlobalToPrivacyStatistics(z.id))
    }
    /**
     * Opens the selector with the current dnsId preselected; the choice comes back through
     * onNavigationResult.
     */
    private fun navigateToDns() {
        val z = zone ?: return
        startNavigationForResult(ZoneSettingsFragmentDirections.actionGlobalToDnsselector(z.dnsId, "rc.zone.settings.dns"))
    }
    /**
     * Passes the current searchEngineId and zone id; the chosen id comes back under "result" in
     * onNavigationResult.
     */
    private fun navigateToSearchEngines() {
        val z = zone ?: return
        startNavigationForResult(ZoneSettingsFragmentDirections.actionGlobalToSearchEngine(z.searchEngineId, z.id, "rc.zone.settings.search.engine"))
    }

    companion object
}
