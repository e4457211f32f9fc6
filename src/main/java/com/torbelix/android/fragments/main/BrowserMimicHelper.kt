/*
 * Picks the connection banner for the browser's status bar for one zone, and shows or hides it. It
 * checks network connectivity first. For zones with VPN on, it then maps the mimic state to a
 * simple VPN state. The bar is called only when the new status differs from the last recorded one
 * and passes the connecting delay.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.fragments.loge
import com.torbelix.android.fragments.logd
import com.torbelix.android.logic.browser.ShownStatus
import com.torbelix.android.logic.browser.SimpleStatusbar
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.mimic.SimpleVPNState
import com.torbelix.android.repo.main.models.ZoneModel

class BrowserMimicHelper {
    /**
     * The last status recorded after a bar update. It is null until the first call, so the first
     * computed status never matches it and always reaches the bar unless the delay holds it back.
     */
    private var shownStatus: ShownStatus? = null
    /**
     * Set once when the helper is built; the elapsed time for the connecting delay below is
     * counted from here.
     */
    private val lastResetMillis = System.currentTimeMillis()

    fun showStatus(
        statusbar: SimpleStatusbar,
        zone: ZoneModel?
    ) {
        if (zone == null) return

        val currentStatus = when {
            !NetworkInfoVM.isConnected() -> ShownStatus.NO_NETWORK
            // If the state lookup throws, the error is logged and the status becomes NONE, which
            // hides the bar unless NONE is already recorded.
            zone.isVpnOn -> try {
                val mimicState = MimicManager.forBrowser().getCurrentState(zone)
                val simpleState = SimpleVPNState.StateCompanion.fromMimicState(mimicState)

                // 2 is connecting, 0 is a location that is down
                when (simpleState) {
                    SimpleVPNState.CONNECTING -> ShownStatus.CONNECTING
                    SimpleVPNState.LOCATIONDOWN -> ShownStatus.LOCATIONDOWN
                    else -> ShownStatus.NONE
                }
            } catch (e: Exception) {
                { e }.loge("PC7GhjH8FM4lF5SrbEilbg")
                ShownStatus.NONE
            }
            else -> ShownStatus.NONE
        }

        if (currentStatus == shownStatus) return

        // Example: 900 ms after construction, a CONNECTING result returns here without updating
        // shownStatus, so the next call tries again; at 1600 ms it is shown.
        val elapsed = System.currentTimeMillis() - lastResetMillis
        // Do not show connecting within 1.5 seconds after this helper was created.
        if ((elapsed < 1500L) && (currentStatus == ShownStatus.CONNECTING)) {
            { "only $elapsed ms elapsed since resetForZone, not showing $currentStatus!" }.logd("lP_FtIL8lJP8xp74DaJPMQ")
            return
        }

        when (currentStatus) {
            ShownStatus.CONNECTING, ShownStatus.NO_NETWORK -> {
                statusbar.show(
                    currentStatus.textResource,
                    currentStatus.backgroundResource,
                    currentStatus.textColorResource,
                    false
                )
            }
            ShownStatus.LOCATIONDOWN -> {
                statusbar.show(
                    currentStatus.textResource,
                    currentStatus.backgroundResource,
                    currentStatus.textColorResource,
                    false,
                    zone.city,
                    zone.countryShort
                )
            }
            ShownStatus.NONE -> statusbar.hide(false)
            else -> statusbar.hide(false)
        }

        // Non-remote zones always record NONE. A banner shown for them is therefore not
        // deduplicated, and the same status calls the bar again on the next call.
        shownStatus = if (!zone.isRemote()) ShownStatus.NONE else currentStatus
    }
}
