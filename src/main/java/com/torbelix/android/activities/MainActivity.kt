/*
 * Hosts the main navigation graph and routes incoming intents into it. A URI whose scheme matches
 * the link manager's deeplink scheme is navigated to directly. Any other URI is proposed to the
 * content view model as browser content, together with its zone id. Every destination change is
 * written to Crashlytics as custom keys and a breadcrumb log, so crash reports show the screen
 * being left and the screen being entered. The activity also tracks the open action mode so a new
 * intent can close it, recreates itself on configuration changes unless the main screen has a tab
 * selected, and drives the reset flow through a progress sheet, a background job and a restart.
 */
package com.torbelix.android.activities

import android.content.Intent
import android.os.Bundle
import android.content.res.Configuration
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.R
import com.torbelix.android.components.overlays.DecorOverlay
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.fragments.main.AMainFragment
import com.torbelix.android.fragments.main.ProgressBottomFragment
import com.torbelix.android.jobs.BackgroundJobManager
import com.torbelix.android.messaging.retrieveMessageCenter
import com.torbelix.android.mimic.MimicVpnService
import com.torbelix.android.navigation.Navigable
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Set and cleared by the support action mode callbacks at the end of the class; onNewIntent
     * finishes it if one is open.
     */
    private var actionMode: ActionMode? = null

    private val mainContentViewModel: MainContentViewModel by viewModels()


    override fun getLayoutResource(): Int = R.layout.activity_main

    /**
     * Also used by setupNavHost to find the NavHostFragment whose first child supplies the name of
     * the screen being left.
     */
    override fun getNavHostFragmentId(): Int = R.id.main_nav_host_fragment

    /**
     * Attaches the Crashlytics listener and then hands the controller any bundle saved under
     * "nav-state"; on a fresh start that bundle is null.
     */
    private fun setupNavHost(
            savedInstanceState: Bundle?
    ) {
        val navHostState = savedInstanceState?.getBundle("nav-state")
        getNavController()?.apply {
            // crashlytics hooks
            addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(
                        cont: NavController,
                        dest: NavDestination,
                        args: Bundle?
                ) {
                    if (dest == null) {
                        return
                    }
                    val ctx = applicationContext
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    try {
                        // Label for the incoming screen: the destination name followed by the
                        // argument bundle in parentheses, which prints as "(null)" when there are
                        // no arguments.
                        val nNav = TentaUtils.getName(ctx, dest.id) + " ($args)"
                        var topFragment: Navigable? = null
                        // The previous entry only decides whether a screen came before this one.
                        // With none, the leaving label stays "(clean start)" and no nav_leaving
                        // key is set.
                        var hbse: NavBackStackEntry? = this@apply.previousBackStackEntry
                        val hbseDest = hbse?.destination
                        var oNav = "(clean start)"
                        if (hbseDest != null) {
                            try {
                                // The first child of the nav host is cast to AMainFragment. Any
                                // failure, such as having no child or a different fragment type,
                                // is recorded as a non-fatal, and the label falls back to the back
                                // stack entry.
                                val hnhf = supportFragmentManager
                                        .findFragmentById(getNavHostFragmentId())
                                        as NavHostFragment?
                                topFragment = hnhf?.childFragmentManager?.fragments?.get(0) as AMainFragment
                            } catch (e: Exception) {
                                crashlytics.recordException(RuntimeException(
                                        "failed to retrieve the top fragment while on $hbseDest",
                                        e
                                ))
                            }
                            // Prefers the fragment's own current destination id; the fallback is
                            // prefixed "[backstack]" so reports show which source supplied the
                            // name.
                            oNav = when {
                                topFragment != null -> TentaUtils.getName(ctx, topFragment.currentDestinationId)
                                else -> "[backstack]${TentaUtils.getName(ctx, hbseDest.id)} (${hbseDest.arguments})"
                            }
                            crashlytics.setCustomKey("nav_leaving", oNav);
                        }
                        crashlytics.apply {
                            setCustomKey("nav_entering", nNav)
                            log("navigating $oNav --> $nNav")
                        }
                    } catch (e: Exception) {
                        // Any failure while building the labels is only recorded, so reporting
                        // does not interrupt navigation.
                        crashlytics.recordException(e)
                    }
                }
            })
        }
        getNavController()?.restoreState(navHostState)
    }


    /**
     * A set resetting flag queues the VPN job once and is then cleared, so later launches skip it.
     * If the what's-new developer flag is on, a companion key with the suffix "force" is written
     * as "true".
     */
    override fun beforeCreate() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (prefs.getBoolean("Tenta.Key.Resetting", false)) {
            BackgroundJobManager.enqueueVpnCenter()
            prefs.edit().putBoolean("Tenta.Key.Resetting", false).apply()
        }
        DataManager.of(PrefLiterals.Backing.SHAREDPREFS, this).takeIf {
            it.getBoolean(PrefLiterals.DEV_SHOW_WHATS_NEW, PrefLiterals.DEV_SHOW_WHATS_NEW_DEFAULT)
        }?.setValue(PrefLiterals.DEV_SHOW_WHATS_NEW + "force", "true")
    }


    /**
     * If there is no nav controller, the non-null assertion throws before proposeContent runs and
     * the catch swallows it, so the URL is not proposed.
     */
    fun handleBrowserUrl(
            zoneId: Long,
            bUrl: String,
    ) {
        try {
            val nc = getNavController()!!
            mainContentViewModel.proposeContent(zoneId, bUrl)
        } catch (e: Exception) {
        }
    }


    fun getMainOverlay(): DecorOverlay {
        // Throws if the layout has no view with this id.
        return findViewById<DecorOverlay>(R.id.main_overlay)!!
    }

    /**
     * Only a fresh start, with no saved state, clears the PIN check, so a recreated activity keeps
     * its PIN-checked state.
     */
    override fun init(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            PinUtils.setPinChecked(this, false)
            Logger.NAV.d { "MainActivity - setLeaveTimeStamp" }
        }
        setupNavHost(savedInstanceState)
        val intent = intent
        val uri = intent?.data
        // The zone id defaults to 0 when the launching intent has none.
        val zoneId = intent.getLongExtra("zone_id", 0L)
        if (uri != null) {
            // At launch only URIs that are not deep links are proposed as browser content. The
            // intent is then cleared so a recreation does not propose the same URL again.
            if (LinkManager.current().deeplinkScheme != uri.scheme) {
                val bDuri = uri.toString()
                handleBrowserUrl(zoneId, bDuri)
                intent.data = null
                this.intent = null
            }
        }
    }

    /**
     * Example: rotating on nav_main with current tab 42 returns early and keeps the activity. With
     * tab 0, on any other destination, or with no controller or destination, the activity is
     * recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        getNavController()?.apply { currentDestination?.apply {
            if (id == R.id.nav_main) {
                val currentTabId = retrieveGlobalPropsRepository().getLong("Key.CurrentTab.id", 0L)
                // stay on the main screen unless no tab is selected
                if (currentTabId != 0L) {
                    return
                }
            }
        } }
        recreate()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.NAV.i { "new intent arrived: $intent" }
        // A failure to finish the action mode is logged and does not stop intent handling.
        actionMode?.apply { try { finish() } catch (ite: Exception) {
            Logger.NAV.wt { ite }
        }}
        val navController = getNavController()
        // Without a current destination the intent cannot be routed, so it is logged and dropped,
        // and this.intent stays set.
        if (navController?.currentDestination == null) {
            FirebaseCrashlytics.getInstance().log(
                    "Can't handle intent $intent, navController " +
                    "$navController, currentDestination ${navController?.currentDestination} null. ")
            return
        }
        val uri = intent.data
        val zoneId = intent.getLongExtra("zone_id", 0L)
        // this is an FCM intent which works differently
        intent.extras?.getString("google.message_id")?.trim()?.let { mid ->
            intent.extras?.getString("message")?.trim()?.let { mBody ->
                val fcmHandled = if (mid.isBlank() || mBody.isBlank()) { false }
                    else try {
                        retrieveMessageCenter(applicationContext).handleMessage("FCM.intent.$mid", mBody.toByteArray())
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().log("TNT-4381: error handling message: $mid :: $mBody")
                        false }
                { "message ${if (fcmHandled) "" else "NOT "}handled: $mid :: $mBody" }
            }
        }
        if (uri != null) {
            val isDeepLink = LinkManager.current().deeplinkScheme == uri.scheme
            if (isDeepLink) {
                try {
                    // Pops everything above nav_main while keeping nav_main itself, so repeated
                    // deep links do not stack up. If navigation fails, the URI is logged and
                    // dropped.
                    val o = NavOptions.Builder().setPopUpTo(R.id.nav_main, false).build()
                    navController!!.navigate(intent.data!!, o)
                    intent.data = null
                    this.intent = null
                } catch (e: Exception) {
                    Logger.NAV.wt { e }
                    intent.data = null
                }
            } else {
                val bd = uri.toString()
                // Any other URI is proposed as browser content and the app then returns to
                // nav_main; navigation errors are ignored.
                handleBrowserUrl(zoneId, bd)
                try {
                    navController!!.navigate(R.id.nav_main)
                } catch (e: Exception) {
                }
            }
        }

        // Cleared on every path past the destination check so the activity's stored intent is not
        // processed again.
        this.intent = null
    }

    override fun onStop() {
        FirebaseCrashlytics.getInstance().log(
                "TNT-3712 onStop: isChangingConfigurations? " +
                "${isChangingConfigurations}")
        super.onStop()
    }

    /**
     * Together with onSupportActionModeStarted, keeps actionMode pointing at the mode currently
     * shown.
     */
    override fun onSupportActionModeFinished(mode: ActionMode) {
        super.onSupportActionModeFinished(mode)
        actionMode = null
    }

    override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        actionMode = mode
    }

    /**
     * Shows a progress sheet and powers off the VPN service. It registers the restart callback
     * before enqueuing the reset job, so the callback is in place before the job can report done.
     * The restart intent relaunches this activity as the root of a fresh task.
     */
    fun reset() {
        Logger.RESET.i { "resetting Tenta from $this" }
        val resetString = getString(R.string.progress_reset)
        val fragment = ProgressBottomFragment.newInstance(resetString, false)
        fragment.show(supportFragmentManager, "resetProgress")
        MimicVpnService.powerOff(this)
        // the activity starts again, on the wiped data, once the reset job reports done
        AppVM.onResetDone { startActivity(Intent.makeRestartActivityTask(componentName)) }
        BackgroundJobManager.enqueueReset()
    }
}
