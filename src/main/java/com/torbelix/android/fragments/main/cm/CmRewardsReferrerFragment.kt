/*
 * A CmPageFragment that uses destination id 0 and an untracked screen, with interception turned
 * off.
 */
package com.torbelix.android.fragments.main.cm

import android.content.Context
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper

class CmRewardsReferrerFragment : CmPageFragment() {
    override val currentDestinationId = 0

    override val screen = TrackedScreen.Untracked

    class Interception : CmInterceptionHelper() {
        /**
         * Returns false in every case, so this page is never intercepted.
         */
        override fun shouldIntercept(context: Context?) = false
    }
}
