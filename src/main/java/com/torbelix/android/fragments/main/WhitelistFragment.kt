/*
 * Shows the whitelist of one zone, taken from the navigation arguments, by placing a Compose
 * WhitelistScreen inside the fragment's layout. The screen reads from zoneViewModel, and deletions
 * go back through onDelete, which logs an analytics interaction and then asks zoneViewModel to
 * remove the entry's rule.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.fragments.logd
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.platform.ComposeView
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.adblock.whitelist.WhitelistScreen
import com.torbelix.android.repo.main.models.WhitelistEntry
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@ExperimentalFoundationApi
class WhitelistFragment : Hilt_WhitelistFragment() {
    /**
     * The same screen value is also passed to recordInteraction in onDelete, so interactions are
     * attributed to it.
     */
    override val screen: TrackedScreen = TrackedScreen.AdBlockWhitelist

    override val layoutResource = R.layout.fr_whitelist
    @IdRes
    override val currentDestinationId = R.id.nav_whitelist

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)

        // requireArguments throws if the fragment was opened without an argument bundle.
        val args = WhitelistFragmentArgs.fromBundle(requireArguments())
        val zone = args.zone
        logd { "zone is $zone" }
        // The id is captured once here, so both the screen and onDelete keep using the zone from
        // the arguments at view creation.
        val zoneId = zone.id

        // The layout returned by super.createView must contain this ComposeView for setContent to
        // be reached.
        view.findViewById<ComposeView>(R.id.compose_view_whitelist)
            .apply {
                setContent {
                    ASBTheme {
                        // The screen is only shown while the fragment still has its view
                        this@WhitelistFragment.view?.let {
                            WhitelistScreen(
                                view = it,
                                viewModel = zoneViewModel,
                                zoneId = zoneId,
                                onDelete = ::onDelete
                            )
                        }
                    }
                }
            }

        return view
    }

    fun onDelete(whitelistEntry: WhitelistEntry, zoneId: Long) {
        logd { "deleting $whitelistEntry from zone $zoneId" }
        analyticsManager.recordInteraction(screen, "delete_whitelisted_site")
        // Only the entry's rule is passed to the view model, not the whole WhitelistEntry.
        zoneViewModel.removeFromLocalWhitelist(zoneId, whitelistEntry.rule)
    }
}
