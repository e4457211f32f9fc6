/*
 * Builds the security and data settings screen by hosting a Compose screen inside the fragment's
 * inflated layout. The screen gets values read from shared preferences and callbacks that record
 * analytics, open the PIN screen, open the privacy policy in a browser tab, or reset the app.
 * Reset is gated on the PIN: if the default PIN is on, the activity resets at once. Otherwise a
 * PIN screen is opened for a result, and onNavigationResult resets only when that result comes
 * back under the matching request code and reports success.
 */
package com.torbelix.android.fragments.main.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.torbelix.android.R
import com.torbelix.android.activities.MainActivity
import com.torbelix.android.analytics.IT
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.globalsettings.securityanddatasettings.SecurityAndDataSettingsScreen
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.fragments.main.SecurityScanFragmentDirections
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.repo.main.ZoneRepository
import com.torbelix.android.ui.theme.ASBTheme

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * The experimental opt-ins let the class use Compose APIs that carry these markers, and
 * AndroidEntryPoint lets Hilt fill the injected members below.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
class SecurityFragment : Hilt_SecurityFragment() {

    /**
     * Application-wide Context from Hilt, not the host activity; being lateinit, reading it before
     * injection throws.
     */
    @Inject
    @ApplicationContext
    lateinit var applicationContext: Context

    /**
     * The set: target puts Inject on the property setter, so Hilt assigns it through the setter;
     * it stays null until then.
     */
    @set:Inject
    var zoneRepository: ZoneRepository? = null

    /**
     * Passed as the screen argument of recordInteraction in the analytics callback, so
     * interactions are logged against this screen.
     */
    override val screen: TrackedScreen = TrackedScreen.SecurityAndData
    override val layoutResource: Int = R.layout.fr_security
    override val currentDestinationId: Int = R.id.nav_security

    /**
     * Lets the superclass build the root view, then fills the ComposeView with id
     * compose_view_security inside it, so the layout must contain that view.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return super.createView(inflater, container).apply {
            findViewById<ComposeView>(R.id.compose_view_security).setContent {
                // Read when this content composes; the same value feeds both the screen's
                // defaultPin flag and setPin, so the button and the navigation action agree.
                val defaultPin = PinUtils.usingDefaultPin(requireContext())
                ASBTheme {
                    // The screen needs the fragment's root view as its anchor; if view is null
                    // when this composes, nothing is drawn.
                    this@SecurityFragment.view?.let { mainView ->
                        SecurityAndDataSettingsScreen(
                            anchorView = mainView,
                            defaultPin = defaultPin,
                            lockTimeout = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, requireContext())
                                .getInt(
                                    PrefLiterals.LOCK_TIMEOUT,
                                    "3"
                                ),
                            fingerprintUnlock = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, requireContext())
                                .getBoolean(
                                    PrefLiterals.BIOMETRIC_UNLOCK,
                                    PrefLiterals.BIOMETRIC_UNLOCK_DEFAULT
                                ),
                            setPin = { setPinCodeNavigation(defaultPin) },
                            remoteDebugging = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, requireContext())
                                .getBoolean(
                                    PrefLiterals.REMOTE_DEBUGGING,
                                    PrefLiterals.REMOTE_DEBUGGING_DEFAULT
                                ),
                            reset = {
                                analyticsManager.record(
                                    IT.SDSETTINGS_RESET
                                )
                                if (PinUtils.defaultPinOn(requireContext())) {
                                    // Going through full reset procedure
                                    (requireActivity() as MainActivity).reset()
                                } else {
                                    // Requesting pin code
                                    startNavigationForResult(
                                        SecurityScanFragmentDirections.actionGlobalToPin(
                                            action = "reset",
                                            requestCode = "rc.security.fragment.pin.code",
                                            reason = "fromsettings"
                                        )
                                    )
                                }
                            },
                            analyticsState = analyticsManager.isEnabled(),
                            analyticsToggle = { enable ->
                                analyticsManager.enable(
                                    enable
                                )
                            },
                            openPP = {
                                getString(R.string.privacy_policy_url)?.let { url ->
                                    analyticsManager.record(IT.SDSETTINGS_LEARNMORE)
                                    // Asks for a new tab in zone 0 for the policy URL; take(1)
                                    // ends collection after the first emitted tab.
                                    val tabFlow = zoneViewModel.createTab(zoneId = 0, url = url)
                                        .take(1)
                                    // Captured at click time, so the coroutine is tied to this
                                    // view's lifecycle and is cancelled when that view is
                                    // destroyed.
                                    val owner = viewLifecycleOwner
                                    owner.lifecycleScope.launch {
                                        // Collection runs only while the view is at least STARTED;
                                        // if it stops first, the block is cancelled and starts
                                        // again on the next start.
                                        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                            tabFlow
                                                .cancellable()
                                                .collect { tab ->
                                                    if (tab != null) {
                                                        // A null tab means nothing happens. Otherwise the
                                                        // browser opens on the emitted tab's zone and id.
                                                        navigate(
                                                            SecurityScanFragmentDirections.actionGlobalToBrowser(
                                                                zoneId = tab.zoneId,
                                                                tabId = tab.id
                                                            )
                                                        )
                                                    }
                                                }
                                        }
                                    }
                                }
                            },
                            analytics = { action, label ->
                                analyticsManager.recordInteraction(screen, action, label)
                            },
                            fingerPrintAnalytics = { label, value ->
                                analyticsManager.record(IT.SDSETTINGS_FINGERPRINT, params = mapOf(label to value))
                            },
                            debuggingAnalytics = { label, value ->
                                analyticsManager.record(IT.SDSETTINGS_DEBUGGING, params = mapOf(label to value))
                            }
                        )
                    }
                }
            }
        }

    }

    /**
     * Returns true when this fragment handled the result, and false or the superclass answer
     * otherwise.
     */
    override fun onNavigationResult(
        requestCode: String,
        resultCode: Int,
        result: Bundle?
    ): Boolean {

        // PIN ENTRY COMPLETED
        if ("rc.security.fragment.pin.code" == requestCode) {
            // Only resultCode 0 goes on to the bundle. There, a "result" of true resets the app,
            // while false, a missing key or a null bundle leaves everything as it is. For example,
            // code 0 with result true resets, and code 1 does nothing.
            if (resultCode == 0) {
                result?.getBoolean("result")?.let {
                    if (it) {
                        (requireActivity() as MainActivity).reset()
                    }
                }
            }
            // Claims the PIN request code whatever the outcome, so the superclass never handles
            // it.
            return true
        } else {
            // Any other request code is left to the superclass.
            return super.onNavigationResult(requestCode, resultCode, result)
        }
    }

    /**
     * A default PIN gives the action "set" and a custom one gives "change". With a null
     * requestCode, this navigation matches nothing in onNavigationResult, unlike the reset flow.
     */
    fun setPinCodeNavigation(isDefaultPin: Boolean) {
        navigate(
            SecurityFragmentDirections.actionGlobalToPin(
                action = if (isDefaultPin) "set" else "change",
                requestCode = null,
                reason = "fromsettings"
            )
        )
    }

    companion object
}
