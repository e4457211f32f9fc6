package com.torbelix.android.components.cm.cards

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.components.cm.CmVpnHelper
import com.torbelix.android.components.cm.CmWebShieldHelper
import com.torbelix.android.components.cm.data.CmCardData
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.fragments.main.AMainFragment
import com.torbelix.android.repo.AppVM
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.webshield.retrieveWebShieldManager
import java.util.Date

/**
 * Context manager tip card model. Custom positive button click processing.
 */
@ExperimentalMaterialApi
open class CmWebShield2Card : CmCard() {

    private val positiveButtonId = "btn-turn-on-web-shield"
    private val negativeButtonId = "btn-not-now"

    override fun getScreen(): TrackedScreen = TrackedScreen.CmWebShield2Card

    final override fun getNegativeButtonId(): String = negativeButtonId
    final override fun getPositiveButtonId(): String = positiveButtonId

    override fun getCardData(): CmCardData = CmCardData(
            R.drawable.cm_webshield,
            R.string.context_web_shield_subtitle,
            R.string.context_web_shield_descr,
            R.string.context_phishing_on,
            R.string.not_now
    )

    /**
     * The "cta" event is always recorded; navigation to Web Shield happens only with a non-null
     * fragment.
     */
    override fun onPositive(fragment: AMainFragment?) {
        super.onPositive(fragment)
        fragment?.navigate(MainNavigationDirections.actionGlobalToWebShield())
    }

    companion object {

        fun newInstance(): CmWebShield2Card {
            return object : CmWebShield2Card() {
            }
        }
    }

    /**
     * Handles interception
     */
    class Interception : CmInterceptionHelper(), CmVpnHelper, CmWebShieldHelper {

        override fun shouldIntercept(context: Context?): Boolean {

            // The Web Shield card should be shown only if:
            // Web Shield is available
            // Web Shield has never been turned on
            // card has not been handled already
            // more than two days passed since the reference time (VPN turned on time, if any, else the install time)

            val available = retrieveWebShieldManager(AppVM.app).available
            if (!available) return false

            val neverTurnedOn = webShieldWasNeverTurnedOn()
            if (!neverTurnedOn) return false

            val handled = propsRepository.getBool(handledKey, false)!!

            val now = System.currentTimeMillis()
            // The two-day wait counts from the install time, or, once VPN has been turned on,
            // from the VPN turned-on time. A missing install time defaults to now.
            val checkTime = if (vpnWasNeverTurnedOn()) {
                propsRepository.getLong(PrefLiterals.APP_INSTALLED, now)!!
            } else {
                getVpnTurnedOnTime()
            }

            // Two days are 2 × 86,400,000 = 172,800,000 ms; the comparison is strict, so exactly
            // two days is not enough.
            val delta = now - checkTime
            // two days
            val eligible = !handled && delta > 172_800_000L
            // Debug message; not logged.
            val debugMessage = { "vpn checkTime: ${TentaUtils.DF_API_TIMESTAMP.format(Date(delta))}, handled: $handled, eligible: $eligible" }
            return eligible
        }

        override fun setHandled() {
            // Stores a boolean flag, matching the getBool read in shouldIntercept.
            propsRepository.set(handledKey, true)
        }
    }
}
