/*
 * A splash screen that shows a Compose terms screen until the user accepts, then turns on crash
 * reporting, push messaging and analytics and fetches remote config. On view creation it reads its
 * flags from SplashViewModel and, if the app is not yet initialized or the terms are not yet
 * accepted, collects flows for default-zone initialization and network connectivity, writing each
 * result back into the view model. When the view model's navigationConditions flow emits true
 * while an activity is attached and state is not saved, it clears the activity intent and
 * navigates to the browser. Every flow is collected only while the view lifecycle is at least
 * STARTED.
 */
package com.torbelix.android.fragments.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs

import com.avast.android.core.app.AppInitializer
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.splash.SplashScreen
import com.torbelix.android.logic.firebase.CrashManager
import com.torbelix.android.logic.firebase.FcmManager
import com.torbelix.android.logic.firebase.RemoteConfigManager
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.ui.theme.ASBTheme

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

import javax.inject.Inject

/**
 * Class SplashFragment
 */
@ExperimentalAnimationApi
@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {
    // region Properties

    @ApplicationContext
    @Inject
    lateinit var applicationContext: Context

    @Inject
    internal lateinit var appInitializer: AppInitializer

    private val args: SplashFragmentArgs by navArgs()

    private val splashViewModel: SplashViewModel by viewModels()

    // endregion

    // region Navigation

    @IdRes
    override val currentDestinationId = R.id.nav_splash

    // endregion

    // region DynamicUI implementation

    override val layoutResource = R.layout.fr_splash

    override val dynamicNavBarColor = 0

    /**
     * Uses the splash background only before the terms are accepted. If the colour lookup throws,
     * for example because requireContext fails on a detached fragment, the value falls back to 0.
     */
    override val dynamicThemeColor: Int
        get() = if (!splashViewModel.termsAccepted) {
            try {
                ContextCompat.getColor(requireContext(), R.color.splash_bg)
            } catch (e: Exception) {
                0
            }
        } else {
            0
        }

    // endregion

    // region Access

    override val screen = TrackedScreen.SplashScreen

    // endregion

    // region Implementation

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Compose content is set only before acceptance; otherwise the inflated layout is returned
        // untouched. Link taps go to setupLinks, the accept action goes to onClick with the
        // fragment's root view, and the animation callback stores its boolean in
        // animationFinished.
        return super.createView(inflater, container).also {
            if(!splashViewModel.termsAccepted) {
                it.findViewById<ComposeView>(R.id.compose_view_splash)?.setContent {
                    ASBTheme {
                        SplashScreen(viewModel = splashViewModel, ::setupLinks, { onClick(requireView()) },
                                     { confirmation: Boolean -> splashViewModel.animationFinished = confirmation }
                        )
                    }
                }
            }
        }
    }

    /**
     * Any URL containing "privacy" is recorded as privacy_policy and every other URL as eula. The
     * URL is then opened with an ACTION_VIEW intent.
     */
    private fun setupLinks(url:String) {
        if(url.contains("privacy")) {
            analyticsManager.recordInteraction(screen, "privacy_policy")
        } else {
            analyticsManager.recordInteraction(screen, "eula")
        }
        requireActivity().startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )

    }

    /**
     * Nothing happens if the view has no context. termsAccepted is set before the managers are
     * enabled. The remote config fetch is forced, so a successful task counts even when activation
     * reports no new values.
     */
    override fun onClick(v: View) {
        v.context?.let {
            splashViewModel.termsAccepted = true
            CrashManager.enable(it, true)
            FcmManager.enable(it, true)
            analyticsManager.enable(true)
            analyticsManager.recordInteraction(screen, "accepted", "btn-letsgo")
            // Fetch FRC while accepting
            fetchRemoteConfig(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        fun connectedLog() = "Connected ${splashViewModel.connected}"

        // Seeded from vpnCenterViewModel, so the zone flow below is collected only while
        // initialization is still pending.
        splashViewModel.appInited = vpnCenterViewModel.isInitialized(ctx)

        // Fetch RC if terms accepted and connected
        if(splashViewModel.termsAccepted && splashViewModel.connected) fetchRemoteConfig(true)

        // Not inited yet, subscribe to the default zone initialization
        if (!splashViewModel.appInited) {
            val initializedWithDefaultZone: Flow<Boolean?> = vpnCenterViewModel.isInitializedWithDefaultZone
            val zoneOwner = viewLifecycleOwner
            zoneOwner.lifecycleScope.launch { zoneOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                initializedWithDefaultZone.cancellable().collect { initialized ->
                    onVpnCenterInited(initialized == true)
                }
            }}
        }

        // Get connection info if terms not yet accepted
        if (!splashViewModel.termsAccepted) {
            val connectedFlow: Flow<Boolean> = NetworkInfoVM.isConnectedFlow()
            val connectionOwner = viewLifecycleOwner
            connectionOwner.lifecycleScope.launch { connectionOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                connectedFlow.cancellable().collect { connected ->
                    onNetworkConnected(connected)
                }
            }}
        }

        // Set after the subscriptions are made. onDestroyView clears it before calling super.
        splashViewModel.viewCreated = true

        // Navigate once all navigation conditions are met
        val navigationConditions: Flow<Boolean> = splashViewModel.navigationConditions
        val navigationOwner = viewLifecycleOwner
        navigationOwner.lifecycleScope.launch { navigationOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            navigationConditions.cancellable().collect { condition ->
                if (condition && activity !== null && !isStateSaved) {
                    requireActivity().intent = null
                    navigate(SplashFragmentDirections.actionGlobalToBrowser(args.openAfterOnboarding))
                }
            }
        }}
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        Firebase.crashlytics.log("TNT-3712 onActivityCreated: $activity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.crashlytics.log("TNT-3712 onCreate: $context, activity: $activity")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Firebase.crashlytics.log("TNT-3712 onAttach: $context, activity: $activity")
    }

    override fun mustValidate() = false

    /**
     * viewCreated is reset before the view is torn down so the view model does not treat a
     * destroyed view as present.
     */
    override fun onDestroyView() {
        splashViewModel.viewCreated = false
        super.onDestroyView()
    }

    // endregion

    // region Helper methods

    private fun fetchRemoteConfig(force: Boolean) {
        // Example: with force false, a task that succeeds but returns false leaves configFetched
        // unchanged, while with force true the same task sets it. configFetched is only ever set
        // to true here and never cleared.
        context?.also { ctx -> RemoteConfigManager.fetchRemoteConfig(ctx) { activateTask ->
            val successful = activateTask.isSuccessful && (force || activateTask.result == true)
            if(successful) splashViewModel.configFetched = successful
        }}
    }

    /**
     * The fetch is forced only once the terms are accepted. mayContinue is recalculated only while
     * a view exists, because a null view fails the ViewGroup check.
     */
    private fun onNetworkConnected(connected: Boolean) {
        val currentView = view
        splashViewModel.connected = connected
        if(connected) fetchRemoteConfig(splashViewModel.termsAccepted)
        if(currentView is ViewGroup) updateMayContinue()
    }

    private fun onVpnCenterInited(inited: Boolean) {
        splashViewModel.appInited = inited
        updateMayContinue()
    }

    /**
     * mayContinue is written only while the view exists. It reads live connectivity from
     * NetworkInfoVM.isConnected() rather than the view model's connected flag, so both must agree
     * before the splash may continue.
     */
    private fun updateMayContinue() { view?.also {
        splashViewModel.mayContinue = splashViewModel.appInited && NetworkInfoVM.isConnected()
    }}

    // endregion
}
