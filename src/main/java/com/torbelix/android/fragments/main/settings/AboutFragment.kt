/*
 * Shows the About settings page as Compose content inside an inflated layout, and turns link
 * clicks on it into a browser tab. createView inflates the layout through the parent class and
 * attaches the Compose screen, whose callback calls openInBrowser. That method records an
 * analytics interaction when a tracking id is given, asks zoneViewModel for a tab, and navigates
 * to the browser once that tab arrives.
 */
package com.torbelix.android.fragments.main.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.globalsettings.about.AboutScreen
import com.torbelix.android.fragments.main.AMainFragment
import com.torbelix.android.repo.main.ZoneRepository
import com.torbelix.android.ui.theme.ASBTheme

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/** Compose-based "About" global-settings page. */
@AndroidEntryPoint
@ExperimentalMaterialApi
class AboutFragment : Hilt_AboutFragment() {
    @Inject
    lateinit var zoneRepository: ZoneRepository

    override val layoutResource: Int
        get() = R.layout.fr_about

    override val currentDestinationId: Int
        get() = R.id.nav_about

    override val screen: TrackedScreen
        get() = TrackedScreen.AboutBrowser

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)
        // The layout from super.createView must contain this ComposeView, or setContent fails.
        val composeView = view.findViewById<ComposeView>(R.id.compose_view_about)
        composeView.setContent {
            ASBTheme {
                // Nothing is composed while the fragment has no view.
                this@AboutFragment.view?.let {
                    AboutScreen(it) { url, tid ->
                        openInBrowser(url, tid)
                    }
                }
            }
        }
        return view
    }

    private fun openInBrowser(url: String?, tid: String?) {
        // A null url makes the click do nothing, analytics included.
        if (url != null) {
            /* Record engaged */
            if (tid != null) {
                analyticsManager.recordInteraction(screen, tid)
            }
            /* Open URL */
            val tabFlow = zoneViewModel.createTab(0L, url).take(1)
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the view lifecycle is at least STARTED and is
                // cancelled when it stops.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    tabFlow.cancellable().collect { tab ->
                        if (tab != null) {
                            // A null tab skips navigation.
                            navigate(AboutFragmentDirections.actionGlobalToBrowser(tabId = tab.id))
                        }
                    }
                }
            }
        }
    }
}
