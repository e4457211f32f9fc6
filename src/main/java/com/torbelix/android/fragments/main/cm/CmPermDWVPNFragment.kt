package com.torbelix.android.fragments.main.cm

import android.content.Context
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.components.cm.data.CmPageData
import com.torbelix.android.fragments.main.settings.DeviceWideFragmentDirections
import com.torbelix.android.repo.AppVM
import com.torbelix.android.vpn.retrieveVpnFeatureManager

/**
 * Permission page shown before device-wide VPN use. It reports 1 when the user allows and 0 when
 * the user dismisses, then pops itself off the back stack.
 */
class CmPermDWVPNFragment : CmPageFragment() {

    override val screen: TrackedScreen = TrackedScreen.CmPermDwVPN
    override val currentDestinationId: Int = R.id.nav_cm_perm_dwvpn
    override val positiveElementName: String = "btn-allow-permission"
    override val negativeElementName: String = "btn-dismiss"

    override val pageData get() = CmPageData(headerImage = R.drawable.cm_perm_dwvpn,
            title = R.string.permission_vpn_subtitle, body = R.string.permission_vpn_descr,
            positiveText = R.string.permission_allow,
            negativeText = R.string.permission_dismiss,
            headerText = R.string.permission_required, closeable = true,
            muteable = false)

    override fun onPositive() {
        // Result 1 means permission allowed. It is set before the page pops back.
        setResult(1)
        popBackStack()
    }

    override fun onNegative() {
        // Result 0 means dismissed. Both buttons close the page, so the caller must check the
        // value.
        setResult(0)
        popBackStack()
    }

    /**
     * Purpose of this helper is to intercept usage of a dw vpn and ask for user permission first.
     */
    class Interception : CmInterceptionHelper() {

        override fun getDirection(): NavDirections = DeviceWideFragmentDirections.actionDeviceWideToCmPermDwvpn(
                    REQUEST_CODE_DW_VPN_PERMISSION)

        /**
         * context is unused. The decision rests only on whether the device-wide VPN manager
         * reports itself available, so a null context gives the same answer.
         */
        override fun shouldIntercept(context: Context?): Boolean {
            return retrieveVpnFeatureManager(AppVM.app).deviceWideVpnManager.available
        }

        companion object {

            /**
             * Passed as the requestCode argument of the direction above.
             */
            const val REQUEST_CODE_DW_VPN_PERMISSION = "rc.cm.perm.dw.vpn.dw.vpn.permission"
        }
    }
}
