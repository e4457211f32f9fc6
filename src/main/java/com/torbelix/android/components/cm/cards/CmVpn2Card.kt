/*
 * Defines the Browser VPN tip card and the helper that decides when to show it. shouldIntercept
 * checks feature availability and VPN history first and returns early on either. Only then does it
 * read install time, start count and the handled timestamp from propsRepository. A positive click
 * records analytics and, when a zone id is present, navigates to the Browser VPN screen for that
 * zone. setHandled stores the current time so the card is not shown again.
 */
package com.torbelix.android.components.cm.cards

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.components.cm.CmVpnHelper
import com.torbelix.android.components.cm.data.CmCardData
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.fragments.main.AMainFragment
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.ZoneRepository
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vpn.retrieveVpnFeatureManager
import java.util.Date

/**
 * Context manager tip card model. Custom positive button click processing.
 */
@ExperimentalMaterialApi
open class CmVpn2Card(val zoneId: Long?) : CmCard() {

    private val positiveButtonId = "btn-turn-on-vpn"
    private val negativeButtonId = "btn-not-now"

    override fun getScreen(): TrackedScreen = TrackedScreen.CmVpn2Card

    final override fun getNegativeButtonId(): String = negativeButtonId
    final override fun getPositiveButtonId(): String = positiveButtonId

    override fun getCardData(): CmCardData = CmCardData(
            R.drawable.cm_bvpn_2,
            R.string.context_censored_subtitle,
            R.string.context_censored_descr,
            R.string.context_wifi_alert_vpn_on,
            R.string.not_now
    )

    override fun onPositive(fragment: AMainFragment?) {
        super.onPositive(fragment)
        // With a null zone id or a null fragment, only the analytics interaction happens and no
        // navigation occurs.
        zoneId?.let {
            fragment?.navigate(MainNavigationDirections.actionGlobalToBrowservpn(it))
        }
    }

    companion object {

        fun newInstance(zoneId: Long?): CmVpn2Card {
            return object : CmVpn2Card(zoneId) {
            }
        }
    }

    /**
     * Handles interception
     */
    class Interception : CmInterceptionHelper(), CmVpnHelper {

        private val zoneRepository: ZoneRepository = retrieveZoneRepository()

        override fun shouldIntercept(context: Context?): Boolean {

            // The Browser VPN card should be shown only if:
            // Browser VPN is available
            // VPN has never been turned on and is not used by any zone
            // the app was started more than once and installed more than three days ago
            // card has not been handled already

            val available = retrieveVpnFeatureManager(AppVM.app).browserVpnManager.available
            if (!available) return false

            val neverTurnedOn = vpnWasNeverTurnedOn()
            if (!neverTurnedOn) return false

            // Records that VPN is in use through setVpnTurnedOn before declining to show the card.
            if (zoneRepository.isVpnUsed) {
                setVpnTurnedOn()
                return false
            }

            val now = System.currentTimeMillis()
            val propsRepository = propsRepository
            // A missing install time defaults to now, which gives a delta of zero, so the card is
            // not eligible until an install time is stored.
            val installTime = propsRepository.getLong(PrefLiterals.APP_INSTALLED, now)!!
            // Example: an install 4 days ago gives a delta of 345,600,000 ms, above the
            // 259,200,000 ms limit, so with a start count of 2 the card qualifies unless it was
            // already handled.
            val delta = now - installTime
            val startCount = propsRepository.getLong(PrefLiterals.APP_STARTCOUNT, 0L)!!
            // three days
            val eligible = startCount > 1 && delta > 259_200_000L
            // Any stored value above zero counts as handled, and setHandled ensures this by
            // storing the current time.
            val handled = propsRepository.getLong(handledKey, 0L)!! > 0
            // Debug message; not logged.
            val debugMessage = { "startcount: $startCount, checkTime: ${TentaUtils.DF_API_TIMESTAMP.format(Date(delta))}, eligible: $eligible, handled: $handled" }
            return eligible && !handled
        }

        override fun setHandled() {
            propsRepository.set(handledKey, System.currentTimeMillis())
        }
    }
}
