/*
 * Shows a VPN promo page, and its Interception helper decides whether the page should be shown.
 * The page is shown only when upgrades are available, the device-wide VPN manager is available and
 * no handled flag is set. setHandled writes that flag, so the helper stops intercepting. The
 * positive button sets result 1 and, if upgrades are available, opens the upsell screen. Otherwise
 * the page pops back, just as the negative button does after setting result 0.
 */
package com.torbelix.android.fragments.main.cm

import android.content.Context
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.components.cm.data.CmPageData
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.props.GlobalPropsRepository
import com.torbelix.android.vpn.retrieveVpnFeatureManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CmVpn1Fragment : Hilt_CmVpn1Fragment() {
    override val currentDestinationId = R.id.nav_cm_vpn_1

    override val screen = TrackedScreen.CmVpn1

    override val pageData: CmPageData
        get() = CmPageData(
            R.drawable.cm_bvpn_1,
            R.string.context_vpn_subtitle,
            R.string.context_vpn_descr,
            R.string.pro_button_purchase,
            R.string.context_vpn_keep_location,
            R.string.context_vpn_title,
            true,
            false
        )

    @Inject
    lateinit var globalPropsRepository: GlobalPropsRepository

    class Interception : CmInterceptionHelper() {
        override fun getDirection(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

        /**
         * Any stored value other than true, including the false default, counts as not handled.
         */
        override fun shouldIntercept(context: Context?) = UpgradeManager.available &&
            retrieveVpnFeatureManager(AppVM.app).deviceWideVpnManager.available &&
            propsRepository.getBool(handledKey, false) != true

        override fun setHandled() {
            propsRepository.set(handledKey, true)
        }
    }

    override val positiveElementName = "btn-upgrade-to-avast-pro"

    override val negativeElementName = "btn-keep-current-location"

    override fun onNegative() {
        setResult(0)

        popBackStack()
    }

    override fun onPositive() {
        setResult(1)

        // setPopUpTo(currentDestinationId, true) removes this page from the back stack, so leaving
        // the upsell screen goes back to the screen below this page, not to this page.
        if (UpgradeManager.available) navigate(CmVpn1FragmentDirections.actionGlobalToUpsell(
            screen.id), NavOptions.Builder().setPopUpTo(currentDestinationId, true).build())
        else popBackStack()
    }
}
