/*
 * Shows the history list as a Compose screen inside an inflated layout, and turns a selection on
 * that screen into navigation to the zone history destination. createView lets the superclass
 * inflate the layout first, then fills its ComposeView with HistoryScreen wrapped in ASBTheme. The
 * click callback passes the selected item's id to HistoryFragmentDirections.
 */
package com.torbelix.android.fragments.main.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.history.HistoryScreen
import com.torbelix.android.repo.main.SyncViewModel
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint

@ExperimentalMaterialApi
@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment() {
    override val layoutResource: Int = R.layout.fr_history
    override val currentDestinationId: Int = R.id.nav_history
    override val screen: TrackedScreen = TrackedScreen.HistoryList

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val contentView = super.createView(inflater, container)
        // Scoped to the activity, so every fragment of that activity asking for SyncViewModel gets
        // this same instance instead of a new one.
        val navigationViewModel = ViewModelProvider(requireActivity())[SyncViewModel::class.java]

        val composeView = contentView.findViewById<ComposeView>(R.id.compose_view_history_screen)
        composeView.setContent {
            ASBTheme {
                // When getView() returns null, nothing is composed inside the theme.
                getView()?.let { view ->
                    HistoryScreen(view, zoneViewModel, navigationViewModel) {
                        navigate(HistoryFragmentDirections.actionHistoryToZonehistory(it.id))
                    }
                }
            }
        }
        return contentView
    }
}
