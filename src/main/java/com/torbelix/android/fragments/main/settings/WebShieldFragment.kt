/*
 * Hosts the Web Shield settings screen as Compose content inside the fragment's layout and keeps
 * its switch in step with WebShieldManager. On view creation, the view model's switch value is
 * copied from the manager's state. When the user flips the switch, the change is recorded in
 * analytics and written to both the view model and the manager. Turning it on also notifies
 * CmWebShieldHelper. On resume, the navigation bar is themed with the navbar background color.
 */
package com.torbelix.android.fragments.main.settings

import com.torbelix.android.fragments.log
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmWebShieldHelper
import com.torbelix.android.composables.globalsettings.webshield.WebShieldScreen
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.ThemeUtils
import com.torbelix.android.webshield.WebShieldManager
import com.torbelix.android.webshield.WebShieldViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@AndroidEntryPoint
class WebShieldFragment : Hilt_WebShieldFragment() {

    @Inject
    lateinit var webShieldManager: WebShieldManager

    override val currentDestinationId: Int = R.id.nav_web_shield

    override val layoutResource: Int = R.layout.fr_web_shield

    override val screen: TrackedScreen = TrackedScreen.WebShield

    /**
     * Scoped to the activity, so other fragments of the same activity that request
     * WebShieldViewModel share this instance and its switch value.
     */
    private val webShieldViewModel by activityViewModels<WebShieldViewModel>()

    /**
     * Builds on the view returned by the base createView and fills its ComposeView; the switch's
     * starting value is set later, in onViewCreated.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)

        view.findViewById<ComposeView>(R.id.compose_view_webshield).setContent{
            ASBTheme {
                // The fragment's current view, not the inflated local, is passed to the screen
                this@WebShieldFragment.view?.let{
                    // If the fragment's view is still null when this composes, no screen is
                    // emitted.
                    WebShieldScreen(
                        view = it,
                        viewModel = webShieldViewModel,
                        onSwitchCheckedChange = {
                            analyticsManager.recordInteraction(screen, "cta", if (it) "ON" else "OFF")

                            webShieldViewModel.setSwitchIsChecked(it)
                            webShieldManager.state.isOn = it

                            if (it) {
                                // Only the change to on reaches the helper; turning the switch off
                                // updates analytics and state but nothing else.
                                CmWebShieldHelper.newInstance().setWebShieldTurnedOn()
                            }
                        }
                    )
                }
            }
        }
        return view
    }

    override val dynamicThemeColor: Int get() {
        // Falls back to 0 if the color lookup throws, for example when requireContext is called
        // while the fragment is not attached.
        return try {
            ContextCompat.getColor(requireContext(), R.color.statusbar_background_dark)
        } catch (e: Exception) {
            0
        }
    }

    override fun onResume() {
        super.onResume()

        ThemeUtils.applyThemedNavBar(requireActivity().window, requireView(), requireContext().getColor(R.color.navbar_background) )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The manager's state is what the switch starts from, and the view model only mirrors it,
        // so a value left in the shared view model from an earlier visit is overwritten here.
        webShieldViewModel.setSwitchIsChecked(webShieldManager.state.isOn)
        log { "WebShieldAgent state ${webShieldManager.state.isOn}\n webShiledViewModel.setSwitchIsChecked state: ${webShieldViewModel.switchIsChecked.value}" }
    }

    /**
     * Always 0; the navigation bar color is instead applied directly in onResume.
     */
    override val dynamicNavBarColor: Int get() {
        return 0
    }

}
