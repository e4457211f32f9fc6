/*
 * Defines a default-app tip card that is tracked as untracked and keeps the base card's null
 * content, null button ids and plain analytics click handling, paired with an interception helper
 * that decides whether it appears.
 */
package com.torbelix.android.components.cm.cards

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material.ExperimentalMaterialApi
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.navigation.NavSharedState

/**
 * Context Manager default app card.
 */
@ExperimentalMaterialApi
open class CmDefaultAppCard(activity: Activity?) : CmCard() {

    private val trackedScreen: TrackedScreen = TrackedScreen.Untracked

    companion object {

        fun newInstance(activity: Activity?, activityLauncher: ActivityResultLauncher<Intent>?, navSharedState: NavSharedState?): CmDefaultAppCard {
            return object : CmDefaultAppCard(activity) {
            }
        }
    }

    override fun getScreen(): TrackedScreen = trackedScreen

    class Interception : CmInterceptionHelper() {

        /**
         * Returning false means this card is never selected for interception.
         */
        override fun shouldIntercept(context: Context?): Boolean {
            return false
        }
    }
}
