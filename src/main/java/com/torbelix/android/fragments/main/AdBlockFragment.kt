/*
 * Shows the ad-blocking settings for one zone by hosting an AdBlockScreen composable and turning
 * its callbacks into stored zone profile changes, view-model updates, analytics events and
 * navigation. onViewCreated loads the zone by its argument id, keeps it in zone, and syncs the
 * view model through applyProfile and checkCurrentProfile. Picking strict opens a confirmation
 * bottom sheet, and its answer decides which profile is stored. The composable and nearly every
 * callback read zone with !!, so zone must already be set when they run.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.torbelix.android.R
import com.torbelix.android.adblock.AdBlockManager
import com.torbelix.android.adblock.AdBlockProfile
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.adblock.AdBlockScreen
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.fragments.dialogs.ConfirmBottomFragment
import com.torbelix.android.logic.CommonDialogListener
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@AndroidEntryPoint
class AdBlockFragment : Hilt_AdBlockFragment() {

    /**
     * Maps the on/off switch to a profile through getDefault, both when storing and when applying
     * it.
     */
    @Inject
    lateinit var adBlockManager: AdBlockManager

    private val trackedScreen = TrackedScreen.AdBlock

    val adBlockViewModel by viewModels<AdBlockViewModel>()
    val mainContentViewModel by activityViewModels<MainContentViewModel>()

    /**
     * Null until setup runs; the switch callback swaps it for a freshly loaded model.
     */
    private var zone: ZoneModel? = null

    companion object {
        /**
         * The same tag is used to show the strict prompt and to find it again in
         * onSaveInstanceState.
         */
        private const val PROMPT_FOR_ADBLOCK_STRICT = "prompt-adblock-strict"
    }

    /**
     * Shows one of three options in the view model: OFF and any unlisted profile are shown as
     * BALANCED. For example, a zone with OFF calls setBlockOption(BALANCED.ordinal). Throws if
     * zone is null.
     */
    fun checkCurrentProfile() {
        when (zone!!.adBlockProfile) {
            AdBlockProfile.STRICT -> adBlockViewModel.setBlockOption(AdBlockProfile.STRICT.ordinal)
            AdBlockProfile.BALANCED, AdBlockProfile.OFF -> adBlockViewModel.setBlockOption(AdBlockProfile.BALANCED.ordinal)
            AdBlockProfile.ESSENTIAL -> adBlockViewModel.setBlockOption(AdBlockProfile.ESSENTIAL.ordinal)
            else -> adBlockViewModel.setBlockOption(AdBlockProfile.BALANCED.ordinal)
        }
    }

    /**
     * Does nothing when zone is null. It changes the profile on the in-memory zone only and stores
     * nothing. The option is re-synced only when the profile differs from the current one.
     */
    fun applyProfile(profile: AdBlockProfile, enabled: Boolean) {
        zone?.run {
            val changed = profile != adBlockProfile
            adBlockProfile = profile
            adBlockViewModel.setAdBlockOn(enabled)
            if (changed) {
                checkCurrentProfile()
            }
        }
    }

    override fun createView(inflater: LayoutInflater, group: ViewGroup?): View {
        val v = super.createView(inflater, group)
        val composeView = v.findViewById<ComposeView>(R.id.compose_view_adblock)
        composeView.setContent {
            ASBTheme {
                // Renders only while the fragment has a view, and passes that view to the screen.
                view?.run {
                    AdBlockScreen(
                        this,
                        adBlockViewModel,
                        zone!!,
                        { on ->
                            zoneViewModel.setAdblockProfile(zone!!.id, adBlockManager.getDefault(on).ordinal)
                            // Reloads the zone after storing the new profile so that later
                            // callbacks read the stored state.
                            zone = zoneViewModel.getZoneModel(zone!!.id)
                            analyticsManager.recordInteraction(screen, "switch_adblock", if (on) "ON" else "OFF")
                            applyProfile(adBlockManager.getDefault(on), on)
                            // Runs unconditionally because the reloaded zone may already hold the
                            // default profile, in which case applyProfile sees no change and skips
                            // its own sync.
                            checkCurrentProfile()
                        },
                        {
                            // Opens the help article, then pops back to nav_main and keeps that
                            // destination on the stack.
                            mainContentViewModel?.run {
                                proposeContent(0, "https://support.browser.example/article/faq")
                                popBackStack(R.id.nav_main, false)
                            }
                        },
                        { id ->
                            if (!zone!!.isAdBlock) {
                                // While ad blocking is off, any selection snaps back to BALANCED
                                // and nothing is stored.
                                adBlockViewModel.setBlockOption(AdBlockProfile.BALANCED.ordinal)
                            } else when (id) {
                                // Strict is stored only after the user confirms; until then the
                                // zone keeps its old profile.
                                AdBlockProfile.STRICT.ordinal -> {
                                    val message = getString(R.string.adblock_setstrict)
                                    val description = HtmlCompat.fromHtml(getString(R.string.adblock_setstrict_descr), HtmlCompat.FROM_HTML_MODE_LEGACY)
                                    val orange = getString(R.string.adblock_setstrict_button)
                                    val blue = getString(R.string.adblock_keepbalanced_button)

                                    // The blue keep-balanced label is passed before the orange
                                    // strict label.
                                    val dialog = ConfirmBottomFragment.newInstance(message, description, blue, orange).setEmphasized(true)
                                    // Positive keeps the balanced profile, negative switches to strict.
                                    dialog.setListener(object : CommonDialogListener() {
                                        override fun onAny(dialog: DialogFragment?, action: DialogAction) {
                                            when (action) {
                                                DialogAction.NEGATIVE -> {
                                                    zoneViewModel.setAdblockProfile(zone!!.id, AdBlockProfile.STRICT.ordinal)
                                                    zone!!.adBlockProfile = AdBlockProfile.STRICT
                                                    adBlockViewModel.setBlockOption(AdBlockProfile.STRICT.ordinal)
                                                }
                                                DialogAction.POSITIVE -> {
                                                    zoneViewModel.setAdblockProfile(zone!!.id, AdBlockProfile.BALANCED.ordinal)
                                                    zone!!.adBlockProfile = AdBlockProfile.BALANCED
                                                    checkCurrentProfile()
                                                }
                                                else -> {
                                                    // Any other action re-syncs the selector to the
                                                    // zone's current profile, so it does not stay on
                                                    // strict.
                                                    checkCurrentProfile()
                                                }
                                            }
                                            // The sheet is dismissed after every action, whichever
                                            // branch ran.
                                            dialog?.dismissAllowingStateLoss()
                                        }
                                    })
                                    dialog.show(childFragmentManager, PROMPT_FOR_ADBLOCK_STRICT)
                                    // Recorded when strict is picked, before the user confirms or
                                    // declines.
                                    analyticsManager.recordInteraction(screen, "select_adblock_profile", "strict")
                                }
                                // Essential is stored at once, then mirrored on the in-memory zone
                                // and in the view model.
                                AdBlockProfile.ESSENTIAL.ordinal -> {
                                    zoneViewModel.setAdblockProfile(zone!!.id, AdBlockProfile.ESSENTIAL.ordinal)
                                    zone!!.adBlockProfile = AdBlockProfile.ESSENTIAL
                                    adBlockViewModel.setBlockOption(AdBlockProfile.ESSENTIAL.ordinal)
                                    analyticsManager.recordInteraction(screen, "select_adblock_profile", "essential")
                                }
                                else -> {
                                    // Any other id, balanced included, stores and shows BALANCED.
                                    zoneViewModel.setAdblockProfile(zone!!.id, AdBlockProfile.BALANCED.ordinal)
                                    zone!!.adBlockProfile = AdBlockProfile.BALANCED
                                    adBlockViewModel.setBlockOption(AdBlockProfile.BALANCED.ordinal)
                                    analyticsManager.recordInteraction(screen, "select_adblock_profile", "balanced")
                                }
                            }
                        },
                        {
                            val actionLocalToWhitelist = AdBlockFragmentDirections.actionAdblockToWhitelist(zone!!)
                            navigate(actionLocalToWhitelist)
                        },
                        {
                            try {
                                // If zone settings is already on the back stack, this goes back to
                                // it. getBackStackEntry throws when that destination is absent,
                                // and the catch then navigates forward with the zone id and a new
                                // ZoneModel built from zone.
                                navController!!.getBackStackEntry(R.id.nav_zonesettings)
                                popBackStack()
                            } catch (e: Exception) {
                                val actionLocalToZonesettings =
                                    AdBlockFragmentDirections.actionGlobalToZonesettings(zone!!.id, ZoneModel(zone!!))
                                navigate(actionLocalToZonesettings)
                            }
                        }
                    )
                }
            }
        }
        return v
    }

    /**
     * The layout must contain compose_view_adblock, which createView looks up without a null
     * check.
     */
    override val layoutResource: Int
        get() = R.layout.fr_adblock
    override val screen: TrackedScreen
        get() = trackedScreen
    override val currentDestinationId: Int
        get() = R.id.nav_adblock
    override val dynamicNavBarColor: Int
        get() = 0
    override val dynamicThemeColor: Int
        get() = try {
            ContextCompat.getColor(requireContext(), R.color.statusbar_background_dark)
        } catch (e: Exception) {
            0
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = AdBlockFragmentArgs.fromBundle(requireArguments())
        // Crashes if no zone exists for the id in the arguments.
        val zone = zoneViewModel.getZoneModel(args.zoneId)!!
        setup(zone)
    }

    private fun setup(zone: ZoneModel) {
        this.zone = zone
        applyProfile(zone.adBlockProfile, zone.isAdBlock)
        checkCurrentProfile()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Dismisses the strict prompt before state is saved, because a restored sheet would not
        // have the listener set in createView.
        val f = childFragmentManager.findFragmentByTag(PROMPT_FOR_ADBLOCK_STRICT)
        if (f is ConfirmBottomFragment) {
            f.dismissAllowingStateLoss()
        }
        super.onSaveInstanceState(outState)
    }

}
