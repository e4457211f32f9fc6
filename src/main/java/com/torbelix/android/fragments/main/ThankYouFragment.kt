/*
 * Shows the onboarding thank-you screen as Compose content hosted in an inflated layout, and
 * records in the default shared preferences that it was shown once the view exists. The
 * start-browsing button pops this screen and logs the choice. The contact button first asks
 * BrandedNavigator for a feedback destination. When none is returned, or the lookup throws, it
 * opens an e-mail to support instead, and in both cases it returns to nav_main with that
 * destination kept on the stack.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.preference.PreferenceManager
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.thankyou.ThankYouScreen
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.BrandedNavigator
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.TentaUtils
import org.apache.commons.lang3.StringUtils

/** Thank-you screen of the onboarding flow. */
class ThankYouFragment : AMainFragment() {

    override val screen: TrackedScreen = TrackedScreen.BigStep
    override val layoutResource: Int = R.layout.fr_thankyou
    @IdRes
    override val currentDestinationId: Int = R.id.nav_thankyou
    private val mainContentViewModel by activityViewModels<MainContentViewModel>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)
        // The layout returned by super.createView must contain compose_view_thankyou, because the
        // lookup result is used directly with no null check.
        view.findViewById<ComposeView>(R.id.compose_view_thankyou).setContent {
            ASBTheme {
                ThankYouScreen(
                    onStartBrowsing = {
                        popBackStack()
                        analyticsManager.recordInteraction(screen, "accepted", "btn-start-secure-browsing")
                    },
                    onContactUs = {
                        onContactUs()
                    }
                )
            }
        }
        return view
    }

    private fun onContactUs() {
        // Falls back to an e-mail to support when no feedback screen is available
        val feedbackDirection: NavDirections? = try {
            // Any exception thrown while resolving the direction is caught and treated like a null
            // result, so the e-mail path runs.
            BrandedNavigator.getFeedbackDirection(clientVM.client.isPro)
        } catch (e: Exception) {
            null
        }
        if (feedbackDirection == null) {
            startActivity(TentaUtils.getEmailIntent(LinkManager.current().supportEmailAddress,
                getString(R.string.contact_us_subject), getString(R.string.feedback)))
            // After the e-mail app is launched, the back stack is cut back to nav_main, and
            // nav_main itself stays in place.
            popBackStack(destinationId = R.id.nav_main, inclusive = false)
        } else {
            // setPopUpTo(nav_main, false) removes the screens above nav_main as part of this
            // navigation, so going back from feedback lands on nav_main rather than here.
            navigate(feedbackDirection, NavOptions.Builder().setPopUpTo(R.id.nav_main, false).build())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is written each time the view is created, not only the first time; apply()
        // saves it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(view.context).edit().putBoolean("Tenta.Key.Onboard.ThankYou.Shown", true).apply()
    }

    private fun setupLinks(url: String) {
        // Record which link was opened
        if (StringUtils.isNotBlank(url)) {
            analyticsManager.recordInteraction(
                screen, if (url.contains("eula")) "eula" else "privacy_policy"
            )
        }

        mainContentViewModel.proposeContent(0L, url)
        popBackStack(destinationId = R.id.nav_main, inclusive = false)
    }
}
