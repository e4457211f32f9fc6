/*
 * Presents a custom-modes page that offers an upgrade. The positive choice records result 1 and
 * opens the upsell screen, and the negative choice records result 0 and goes back. Its
 * Interception helper claims the page only when both UpgradeManager and CustomModeManager report
 * available, and it points navigation at the custom-modes destination.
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
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.feature.UpgradeManager

class CmCustomModesFragment: CmPageFragment() {
    override val screen = TrackedScreen.CmCustomModes
    override val positiveElementName = "btn-upgrade-to-avast-pro"
    override val negativeElementName = "btn-i-dont-need-another-mode"

    override val currentDestinationId: Int = R.id.nav_cm_custom_modes

	override fun onPositive() {
		setResult(1)
		// Popping up to this destination inclusively removes it from the back stack, so leaving
		// the upsell screen does not return here; the screen id is passed as the navigation
		// source.
		navigate(MainNavigationDirections.actionGlobalToUpsell(screen.id), NavOptions.Builder().setPopUpTo(currentDestinationId, true).build())
	}

	override fun onNegative() {
		setResult(0)
		popBackStack()
	}

    class Interception : CmInterceptionHelper() {
        /**
         * Both conditions must hold; if either manager is unavailable, the page is never offered.
         */
        override fun shouldIntercept(context: Context?) = UpgradeManager.available && CustomModeManager.available

        override fun getDirection(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()
    }

	/**
	 * Because this is a getter, a new CmPageData is built on every read, with the drawable, five
	 * string resources and two flags in constructor order.
	 */
	override val pageData: CmPageData get() = CmPageData(
		R.drawable.cm_custom_mode,
		R.string.context_custom_mode_subtitle,
		R.string.context_custom_mode_descr,
		R.string.pro_button_purchase,
		R.string.context_custom_mode_refuse,
		R.string.context_custom_mode_title,
		true,
		false
	)
}
