/*
 * Defines an open card type that reports an untracked screen, plus a nested helper that declines
 * interception.
 */
package com.torbelix.android.components.cm.cards

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.internal.StabilityInferred
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper

@ExperimentalMaterialApi
@StabilityInferred(parameters = 0)
open class CmWhatsNewCard(
        val context: Context?
) : CmCard() {

    override fun getScreen(): TrackedScreen = TrackedScreen.Untracked

    companion object {
        /**
         * Each call returns a new anonymous subclass, so the runtime class is not CmWhatsNewCard
         * itself.
         */
        fun newInstance(context: Context?): CmWhatsNewCard = object : CmWhatsNewCard(context) {}
    }

    @StabilityInferred(parameters = 0)
    class Interception : CmInterceptionHelper() {
        override fun shouldIntercept(context: Context?): Boolean {
            // Returns false for every context, including null.
            return false
        }
    }
}
