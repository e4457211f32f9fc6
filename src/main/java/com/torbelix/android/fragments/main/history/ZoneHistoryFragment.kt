/*
 * Shows the browsing history of one zone in a Compose screen hosted inside a fragment layout.
 * createView reads the zone id from the navigation arguments, builds the screen title from the
 * zone's display name and wires three screen callbacks: nuking a site's domain, opening an entry
 * and clearing the whole history. Opening an entry hands the URL to the activity-scoped main view
 * model and then leaves this screen, while nuking starts a job and confirms it with a snackbar.
 * Each callback also records analytics interactions against the history screen.
 */
package com.torbelix.android.fragments.main.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.history.ZoneHistoryScreen
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.logic.TentaAttendant
import com.torbelix.android.sync.models.ZoneHistory
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
class ZoneHistoryFragment : Hilt_ZoneHistoryFragment() {
    override val screen = TrackedScreen.HistoryList
    override val layoutResource = R.layout.fr_zone_history
    @IdRes
    override val currentDestinationId = R.id.nav_zonehistory

    // region Main view model

    private val mainViewModel: MainContentViewModel by activityViewModels()

    // endregion Main view model

    /**
     * @return View
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val v = super.createView(inflater, container)

        // Get args
        val zoneId = ZoneHistoryFragmentArgs.fromBundle(requireArguments()).zoneId

        val composeContent = v.findViewById<ComposeView>(R.id.compose_view_zone_history_screen)
        composeContent.setContent {
            ASBTheme {
                // Content is emitted only while the fragment's view exists; that view is passed to
                // the screen as its first argument.
                view?.let {
                    val historyTitle = getString(
                        R.string.history_mode,
                        zoneViewModel.getZoneModel(zoneId)!!
                            .getDisplayName(requireContext(), CustomModeManager.available)
                    )

                    // Both item callbacks record an "item-history" interaction here on top of the
                    // one their helper records, so a single tap logs two events.
                    ZoneHistoryScreen(
                        it,
                        zoneId,
                        zoneViewModel,
                        appbarTitle = historyTitle,
                        nukeSite = { zh ->
                            nukeDomain(zoneId, zh)
                            analyticsManager.recordInteraction(
                                screen,
                                "open_item",
                                "item-history"
                            )
                        },
                        openInNewTab = { zh ->
                            openEntry(zoneId, zh)
                            analyticsManager.recordInteraction(
                                screen,
                                "open_item",
                                "item-history"
                            )
                        },
                        deleteAll = {
                            analyticsManager.recordInteraction(
                                screen,
                                "delete_all"
                            )
                            zoneViewModel.clearZoneHistory(zoneId)
                        }
                    )
                }
            }
        }
        return v
    }

    private fun nukeDomain(zoneId: Long, zh: ZoneHistory) {
        analyticsManager.recordInteraction(
            screen,
            "nuke_site"
        )
        // The entry's full URL is passed under the "TA.Domain" key as the job's input.
        val bundle = Bundle().also { b -> b.putString("TA.Domain", zh.url) }
        TentaAttendant.execute(
            requireContext(),
            TentaAttendant.Job.NUKE_DOMAIN,
            bundle
        )
        // The snackbar is shown right after the job is started, without waiting for it to finish.
        Snackbar.make(
            requireView(),
            R.string.snack_zone_nuke_domain_done,
            Snackbar.LENGTH_LONG
        ).show()
    }

    private fun openEntry(zoneId: Long, zh: ZoneHistory) {
        analyticsManager.recordInteraction(
            screen,
            "open_item",
            "option-open"
        )
        // The proposal is placed on the activity-scoped model before popping back to the main
        // destination, so it outlives this fragment.
        mainViewModel?.let { vm ->
            vm.proposeContent(zoneId, zh.url)
            popBackStack(R.id.nav_main, false)
        }
    }

}
