/*
 * Shows the app's onboarding as Compose content whose form depends on
 * OnboardinManager.currentVersion: version 3 plays a timed, page-by-page progress sequence tied to
 * the security scan, and every other version shows a carousel. Page, progress, issue count and
 * skip state live in the activity-scoped OnboardingViewModel, so a recreated view resumes where
 * the last one stopped. createView installs the content first, then onViewCreated starts the
 * version 3 scan watch and the page chain. Skipping, finishing or following a link marks
 * onboarding completed, records analytics and leaves by popping or navigating.
 */
package com.torbelix.android.fragments.main.onboarding

import android.animation.ValueAnimator
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.preference.PreferenceManager
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.onboarding.v3.OnboardingV3Page
import com.torbelix.android.composables.onboarding.v3.OnboardingV3Screens
import com.torbelix.android.composables.onboarding.v4.OnboardingV4Carousel
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.foreground.SecurityScanViewModel
import com.torbelix.android.logic.OnboardinManager
import com.torbelix.android.repo.props.GlobalPropsViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.BrandedNavigator
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.TentaUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

@ExperimentalPagerApi
@ExperimentalAnimationApi
@AndroidEntryPoint
class OnboardingFragment : Hilt_OnboardingFragment() {

    /**
     * Read once when the fragment is constructed. Every branch below compares it to 3, 4 or 5.
     */
    private val onboardingVersion: Long = OnboardinManager.currentVersion

    /**
     * Depends on onboardingVersion being declared above it. Property initializers run in order, so
     * if they were swapped the getter would see 0 and fall back to OnboardingV4.
     */
    override val screen = trackedScreen

    /**
     * Activity-scoped, so the scan state is shared with the activity and its other fragments
     * rather than tied to this fragment.
     */
    internal val securityScanVM by activityViewModels<SecurityScanViewModel>()

    private val mainContentViewModel by activityViewModels<MainContentViewModel>()

    /**
     * Activity-scoped, so currentPage, progress and issuesFound outlive this fragment's view.
     */
    internal val onboardingVM by activityViewModels<OnboardingViewModel>()

    /**
     * Fragment-scoped. It is read only for "zone.last.active", with -1 as the default.
     */
    private val globalPropsViewModel by viewModels<GlobalPropsViewModel>()

    /**
     * Maps 3, 4 and 5 to their own screens. Any other version, including unknown future ones, is
     * tracked as OnboardingV4.
     */
    private val trackedScreen
        get() = run {
            when {
                onboardingVersion == 3L -> TrackedScreen.OnboardingV3
                onboardingVersion == 4L -> TrackedScreen.OnboardingV4
                onboardingVersion == 5L -> TrackedScreen.OnboardingV5
                else -> TrackedScreen.OnboardingV4
            }
        }

    @LayoutRes
    override val layoutResource = R.layout.fr_onboarding

    @IdRes
    override val currentDestinationId = R.id.nav_onboarding

    override val dynamicNavBarColor get() = 0

    /**
     * Only version 3 uses onboarding_bg. Every other version shares the v4 color.
     */
    val background: Int
        get() = when {
            onboardingVersion == 3L -> R.color.onboarding_bg
            else -> R.color.onboarding_v4_bg
        }


    /**
     * All setup here is for version 3. Other versions need nothing beyond the content set in
     * createView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (onboardingVersion == 3L) {
            // Collects only while the view is at least STARTED. Collection restarts each time the
            // view returns to that state, so a null scan seen after a resume starts another scan
            // for the last active zone.
            securityScanVM.scanFlow.also { flow ->
                with(viewLifecycleOwner) {
                    lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                            flow.collect { scan ->
                                if (scan == null) { // Re-schedule scan
                                    val zone = zoneViewModel.getZone(globalPropsViewModel.getLong("zone.last.active", -1L)!!)
                                    securityScanVM.restartScan(zone, requireContext(), this@OnboardingFragment)
                                }
                            }
                        }
                    }
                }
            } // scan flow

            // Starts from the page saved in the view model rather than page 0, so a recreated view
            // continues the sequence.
            applyPage(onboardingVM.currentPage, view)
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val rView = super.createView(inflater, container)
        if (onboardingVersion == 3L) {
            // Clears isSkipping so completion is stored as not skipped. It then opens the security
            // scan for the last active zone and pops this destination inclusively, so Back does
            // not return to onboarding.
            val continueLambda = {
                onboardingVM.isSkipping = false
                OnboardinManager.setCompleted(rView.context, false)
                val zone = zoneViewModel.getZoneModel(globalPropsViewModel.getLong("zone.last.active", -1L)!!)
                navController?.navigate(
                    OnboardingFragmentDirections.actionGlobalToSecurityscan(zone!!),
                    NavOptions.Builder().setPopUpTo(currentDestinationId, true).build()
                )
                analyticsManager.recordInteraction(
                    TrackedScreen.OnboardingV3Completed,
                    "accepted",
                    "btn-continue"
                )
            }
            // In version 3, skip goes through onBackPressed and URL clicks through setupLinks,
            // which both mark onboarding completed.
            rView.findViewById<ComposeView>(R.id.compose_view_onboarding).setContent {
                ASBTheme {
                    OnboardingV3Screens(
                        onboardingViewModel = onboardingVM,
                        onSkipPressed = { onBackPressed() },
                        onStartBrowsingPressed = continueLambda,
                        onClickUrl = { setupLinks(it) }
                    )
                }
            }
        } else {
            // Records "accepted" and then reuses onBackPressed. That also records
            // "closed"/"btn-skip" and stores completion as skipped.
            val onStartBrowsing = {
                analyticsManager.recordInteraction(
                    screen,
                    "accepted",
                    "btn-start-secure-browsing"
                )
                onBackPressed()
            }
            // Only the "contact-us" link is handled. Any other link string does nothing.
            val onLink = { link: String ->
                when {
                    StringUtils.equals(link, "contact-us") -> {
                        // Any exception from getFeedbackDirection leaves the route null, which
                        // selects the email fallback below.
                        var contactUsRoute: NavDirections? = null
                        try {
                            contactUsRoute =
                                BrandedNavigator.getFeedbackDirection(clientVM.client.isPro)
                        } catch (e: Exception) {
                        }
                        // When no in-app feedback route exists, this opens an email to the support
                        // address with the contact-us subject and feedback text.
                        if (contactUsRoute == null) {
                            startActivity(
                                TentaUtils.getEmailIntent(
                                    LinkManager.current().supportEmailAddress,
                                    getString(R.string.contact_us_subject),
                                    getString(R.string.feedback)
                                )
                            )
                        } else {
                            navigate(contactUsRoute!!)
                        }
                    }
                    else -> {}
                }
            }
            // Used for every version other than 3.
            rView.findViewById<ComposeView>(R.id.compose_view_onboarding).setContent {
                ASBTheme {
                    OnboardingV4Carousel(
                        onboardingViewModel = onboardingVM,
                        onSkipPressed = { onBackPressed() },
                        onStartBrowsingPressed = onStartBrowsing,
                        onLinkPressed = onLink
                    )
                }
            }
        }
        return rView
    }

    /**
     * Any failure to resolve the color, such as requireContext throwing while the fragment is
     * detached, yields 0.
     */
    override val dynamicThemeColor get() = try {
        ContextCompat.getColor(requireContext(), background)
    } catch (e: Exception) {
        0
    }

    /**
     * isSkipping is set before setCompleted, so completion is stored as skipped. Version 5 may
     * route to the upsell screen, passing this screen's id, when an upgrade is available. Every
     * other case simply pops.
     */
    override fun onBackPressed() {
        onboardingVM.isSkipping = true
        analyticsManager.recordInteraction(screen, "closed", "btn-skip")
        OnboardinManager.setCompleted(requireContext(), onboardingVM.isSkipping)
        if (onboardingVersion == 5L) {
            if (UpgradeManager.available) {
                navigate(OnboardingFragmentDirections.actionGlobalToUpsell(screen.id))
            } else {
                popBackStack()
            }
        } else {
            popBackStack()
        }
    }

    /**
     * Drives version 3's page chain. Each non-final page animates its progress, and a one-shot
     * Timer then calls applyPage(page + 1) on the main thread once that animation's duration has
     * passed. The final page instead waits on the scan flow. Any exception, including a page index
     * outside OnboardingV3Page.pages, ends the step silently.
     */
    @MainThread
    private fun applyPage(page: Int, view: View) {
        try {
            // Looping is off for every step and is turned back on only once the final page has a
            // finished scan.
            onboardingVM.loopAnimation = false
            val myPage = OnboardingV3Page.pages[page]
            if (!myPage.last) {
                onboardingVM.currentPage = page
                onboardingVM.issuesFound = OnboardingV3Page.pages[page].issueCount
                val duration = animateProgress(view as ViewGroup, myPage)
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // Cancelling inside run ends the Timer's thread after its single task.
                        timer.cancel()
                        AppExecutor.launchOnMainThread {
                            // Reads the fragment's current view rather than the captured one, so
                            // the chain stops once the view is gone.
                            this@OnboardingFragment.view?.let { applyPage(page + 1, it) } ?: Unit
                        }
                    }
                }, duration.toLong())
            } else {
                // This is the final page, keep dancing until there is further information
                // from the scanning results
                val flow = securityScanVM.scanFlow
                // The view lifecycle owner is captured once, and both the scope and
                // repeatOnLifecycle use that same owner.
                val vlo = viewLifecycleOwner
                vlo.lifecycleScope.launch {
                    vlo.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // An update is applied only when a scan exists, is no longer analysing,
                        // and the view is present. A null view fails the ViewGroup check.
                        flow.collect { scan ->
                            this@OnboardingFragment.view.let { v ->
                                if (scan != null && !scan.header.isAnalysing && v is ViewGroup)
                                    onboardingVM.also { vm ->
                                        vm.currentPage = page
                                        vm.lastPage = true
                                        // From here on, the issue count comes from the real scan
                                        // rather than the page's preset issueCount.
                                        vm.issuesFound = scan.issueCount
                                        vm.loopAnimation = true
                                        animateProgress(v, myPage)
                                    }
                            }
                        }
                    }
                }
            }

        } catch (ex: Exception) {
        }
    }

    /**
     * A blank url skips analytics but still completes onboarding. Any url containing "eula" is
     * recorded as "eula", and everything else as "privacy_policy".
     */
    internal fun setupLinks(url: String) {
        if (StringUtils.isNotBlank(url)) {
            analyticsManager.recordInteraction(
                screen,
                if (url.contains("eula")) {
                    "eula"
                } else {
                    "privacy_policy"
                }
            )
        }
        onboardingVM.isSkipping = true
        OnboardinManager.setCompleted(requireContext(), onboardingVM.isSkipping)
        // Stores the thank-you flag so that prompt counts as already shown.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .edit()
            .putBoolean("Tenta.Key.Onboard.ThankYou.Shown", true)
            .apply()
        // Hands the url to the main content view model with 0L, then pops back to nav_main while
        // keeping nav_main itself.
        mainContentViewModel?.let { vm ->
            vm.proposeContent(0L, url)
            popBackStack(R.id.nav_main, false)
        }
    }

    /**
     * Animates the view model's progress from its current value to page.endProgress and returns
     * the animation length in milliseconds. applyPage uses that length as the delay before the
     * next page.
     */
    private fun animateProgress(viewGroup: ViewGroup, page: OnboardingV3Page) : Int {

        // Animates any layout changes the new progress causes inside viewGroup.
        TransitionManager.beginDelayedTransition(viewGroup, AutoTransition())

        // Resumes from the saved progress when it is already past the page's start, so progress
        // does not jump backwards.
        val startProgress = max(onboardingVM.progress, page.startProgress)
        // A full page span takes 3000 ms, and a partial span is scaled with integer division. For
        // example, start 0, end 100 and saved progress 40 give 3000 * 60 / 100 = 1800 ms. A page
        // whose start equals its end gets 0 ms.
        val duration = if (page.startProgress != page.endProgress)
            3000 * (page.endProgress - startProgress) / (page.endProgress - page.startProgress)
        else 0

        ValueAnimator.ofInt(startProgress, page.endProgress).apply {
            this.duration = duration.toLong()
            interpolator = DecelerateInterpolator()
            // Each Int frame is written back to progress, which becomes the floor for the next
            // call.
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue
                animatedValue?.takeIf { it is Int }?.let { v ->
                    onboardingVM.progress = v as Int
                }
            }
        }.start()
        return duration
    }
}
