/*
 * Hosts a Compose global-settings screen inside this fragment's inflated layout and routes the
 * screen's callbacks to analytics, navigation, a default-browser flow and a help-and-feedback
 * flow. State is shared through an activity-scoped view model, and onResume refreshes whether the
 * set-as-default option is shown. The result launcher is registered when the fragment is
 * constructed and unregistered in onDestroy.
 */
package com.torbelix.android.fragments.main.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.globalsettings.GlobalSettingsScreen
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.ActivityUtils
import com.torbelix.android.utils.BrandedNavigator
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.utils.collectAsStateLifecycleAware
import dagger.hilt.android.AndroidEntryPoint
import player.events.DefaultBrowserResultHandler

/**
 * Fragment handling the global settings.
 */
@ExperimentalMaterialApi
@AndroidEntryPoint
class GlobalSettingsFragment : Hilt_GlobalSettingsFragment() {
    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance, and
     * it outlives this fragment's view.
     */
    private val globalSettingsViewModelLazy: GlobalSettingsViewModel by activityViewModels()

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment is created; the result goes to DefaultBrowserResultHandler.
     */
    private val defaultBrowserLauncher =
        this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            DefaultBrowserResultHandler(this)
        )

    override val screen: TrackedScreen
        get() = TrackedScreen.GlobalSetting
    override val currentDestinationId: Int
        get() = R.id.nav_globalsettings
    override val layoutResource: Int
        get() = R.layout.fr_globalsettings

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)
        view.findViewById<ComposeView>(R.id.compose_view_globalsettings).setContent {
            // Collected with lifecycle awareness; a null value counts as not pro because the click
            // handler compares it with true.
            val isPro = clientVM.proFlow.collectAsStateLifecycleAware()
            ASBTheme {
                // Reads the fragment's own view, not the local one, so nothing is drawn while the
                // fragment has no view.
                this.view?.let { view ->
                    GlobalSettingsScreen(
                        view = view,
                        globalSettingsViewModel = globalSettingsViewModelLazy,
                        showDeveloperSettings = false,
                        helpAndFeedbackClick = { helpAndFeedbackClick(proFlow = isPro.value == true) },
                        defaultBrowserClick = { defaultBrowserClick() },
                        trackUI = { action ->
                            analyticsManager.recordInteraction(screen, action)
                        },
                        navigate = { direction ->
                            if (direction != null) {
                                // Null directions from the screen are ignored rather than
                                // navigated.
                                navigate(direction)
                            }
                        }
                    )
                }
            }
        }
        return view
    }

    override fun onDestroy() {
        // The launcher is released before the superclass tears the fragment down.
        defaultBrowserLauncher.unregister()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the option updates after the user returns from the system
        // default-app settings.
        globalSettingsViewModelLazy.showSetAsDefault =
            ActivityUtils.shouldTriggerDefaultAppIntent(requireContext())
    }

    private fun defaultBrowserClick() {
        ActivityUtils.setDefaultBrowser(
            activity = activity,
            activityLauncher = defaultBrowserLauncher,
            navSharedState = navSharedState
        )
    }

    private fun helpAndFeedbackClick(proFlow: Boolean) {
        analyticsManager.recordInteraction(screen, "contact")
        val direction = BrandedNavigator.getFeedbackDirection(proFlow)
        // With no branded feedback destination, this falls back to an email intent to the current
        // support address.
        if (direction == null) {
            startActivity(
                TentaUtils.getEmailIntent(
                    LinkManager.current().supportEmailAddress,
                    getString(R.string.contact_us_subject),
                    getString(R.string.feedback)
                )
            )
        } else {
            navigate(direction)
        }
    }
}
