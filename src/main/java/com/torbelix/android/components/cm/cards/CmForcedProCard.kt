/*
 * Defines a tip card for zones that are forced to use pro VPN, along with a helper that decides
 * whether to show it. The helper reads the forced-pro settings from remote config once per helper
 * instance. The positive click records the analytics interaction through the base class and then
 * turns VPN on for the given zone, while the negative click only records. The helper's setHandled
 * stores a flag that makes later shouldIntercept calls return false.
 */
package com.torbelix.android.components.cm.cards

import android.content.Context
import android.util.Log
import androidx.compose.material.ExperimentalMaterialApi
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.client.model.ForcedPro
import com.torbelix.android.client.model.ForcedProReason
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.components.cm.data.CmCardData
import com.torbelix.android.fragments.main.AMainFragment
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.repo.main.ZoneViewModel

/**
 * Context manager tip card model for forced pro. VPN zones
 */
@ExperimentalMaterialApi
open class CmForcedProCard(val zoneViewModel: ZoneViewModel, val zoneId: Long) : CmCard() {

    private val positiveButtonId = "btn-turn-on-vpn"
    private val negativeButtonId = "btn-not-now"

    override fun getScreen(): TrackedScreen = TrackedScreen.CmForcedProCard

    final override fun getNegativeButtonId(): String = negativeButtonId
    final override fun getPositiveButtonId(): String = positiveButtonId

    override fun getCardData(): CmCardData = CmCardData(
            R.drawable.cm_forced_pro,
            R.string.context_censored_subtitle,
            R.string.context_forced_pro_ua_body,
            R.string.context_wifi_alert_vpn_on,
            R.string.not_now
    )

    override fun onPositive(fragment: AMainFragment?) {
        super.onPositive(fragment)

        // A failure from setVPN is caught and logged, so the click handler does not throw; the
        // analytics event has already been recorded by then.
        try {
            zoneViewModel.setVPN(zoneId, true)

        } catch (e: Exception) {
            // Debug message; logged.
            Log.e("CmForcedProCard", "error turning vpn ON for forced pro", e)
        }
    }

    companion object {

        fun newInstance(zoneViewModel: ZoneViewModel, zoneId: Long): CmForcedProCard {
            return object : CmForcedProCard(zoneViewModel, zoneId) {
            }
        }
    }

    /**
     * Handles interception
     */
    class Interception : CmInterceptionHelper() {

        // Used for extracting and checking pro reason
        private val forcedPro: ForcedPro? = ForcedPro.fromJson(RC.FORCED_PRO.string)
        /**
         * Evaluated once when the helper is created, from the same remote config payload; a null
         * result keeps shouldIntercept false.
         */
        val proReason: ForcedProReason? = ForcedProReason.forName(forcedPro?.proReason?.name)

        override fun shouldIntercept(context: Context?): Boolean {

            // forced pro should be shown only if:
            // card has not been handled already
            // remote config asks to notify
            // pro reason is known

            return propsRepository.getBool(handledKey, false) != true && forcedPro?.shouldNotify == true && proReason != null
        }

        /**
         * Stores true under handledKey, so the first condition in shouldIntercept fails from then
         * on.
         */
        override fun setHandled() {
            propsRepository.set(handledKey, true)
        }
    }
}
