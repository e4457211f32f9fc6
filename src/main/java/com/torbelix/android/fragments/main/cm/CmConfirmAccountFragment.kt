/*
 * Defines a confirm-account page that opts out of interception and tracking: shouldIntercept
 * always returns false, screen is Untracked and currentDestinationId is 0.
 */
package com.torbelix.android.fragments.main.cm

import android.content.Context
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper

class CmConfirmAccountFragment: CmPageFragment() {
    class Interception : CmInterceptionHelper() {
        override fun shouldIntercept(context: Context?) = false
    }

    override val screen: TrackedScreen = TrackedScreen.Untracked

    override val currentDestinationId: Int get() = 0
}
