/*
 * Shows a consent page offering to turn on web shield, feeding tracking names and page content to
 * CmPageFragment. Declining sets RESULT_CANCELED and pops back. Accepting sets result 1, drops
 * this page from the back stack and opens the WebShield screen. The nested Interception hands
 * CmInterceptionHelper the action that leads to this page.
 */
package com.torbelix.android.fragments.main.cm

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.components.cm.data.CmPageData
import com.torbelix.android.core.MainNavigationDirections

@StabilityInferred(parameters = 0)
class CmWebShield1Fragment : CmPageFragment() {

    override val screen = TrackedScreen.CmWebShield1
    override val positiveElementName = "btn-turn-on-web-shield"
    override val negativeElementName = "btn-proceed-at-my-own-risk"
    private val destinationId = R.id.nav_cm_webshield_1
    
    /**
     * Being a getter, this builds a fresh CmPageData on every access; the arguments are
     * positional, so they must follow the constructor's order.
     */
    override val pageData: CmPageData get() =
        CmPageData(
            R.drawable.cm_phishing,
            R.string.context_phishing_subtitle, R.string.context_phishing_descr,
            R.string.context_phishing_on, R.string.context_proceed,
            R.string.context_phishing_title,
            true, true
        )
    
    override fun onNegative() {
        setResult(Activity.RESULT_CANCELED)
        popBackStack()
    }
    
    override fun onPositive() {
        // Result 1 differs from the RESULT_CANCELED (0) used on decline, which lets the receiver
        // tell the two buttons apart.
        setResult(1)
        // Inclusive popUpTo removes this page as well, so pressing Back on WebShield does not
        // return to the consent page.
        val options = NavOptions.Builder().setPopUpTo(currentDestinationId, true).build()
        // Go to WebShield Screen
        navigate(MainNavigationDirections.actionGlobalToWebShield(), options)
    }
    
    /**
     * Supplies the private destination id to the base class, and onPositive uses the same value as
     * its pop target.
     */
    override val currentDestinationId: Int get() = destinationId
    
    @StabilityInferred(parameters = 0)
    class Interception : CmInterceptionHelper() {
        
        /**
         * Points at this page's own global action, so interception code can route the user here.
         */
        override fun getDirection(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield1()
    }
}
