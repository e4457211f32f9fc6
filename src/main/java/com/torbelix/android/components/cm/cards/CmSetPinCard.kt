/*
 * Defines a set-pin banner card that is untracked and uses the base card's null content and button
 * ids, together with an interception helper.
 */
package com.torbelix.android.components.cm.cards

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper

/**
 * Context Manager banner asking user to set a pin
 */

@ExperimentalMaterialApi
open class CmSetPinCard : CmCard() {

    override fun getScreen(): TrackedScreen = TrackedScreen.Untracked

    companion object {

        fun newInstance(): CmSetPinCard {
            return object : CmSetPinCard() {
            }
        }
    }

    /**
     * Handles interception
     */
    class Interception : CmInterceptionHelper() {

        /**
         * Always false, so this banner is never chosen by interception.
         */
        override fun shouldIntercept(context: Context?): Boolean {
            return false
        }
    }
}
