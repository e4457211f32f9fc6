/*
 * Base model for context manager tip cards: each subclass names its tracked screen and may supply
 * card content and button ids, while the click handlers here record the matching analytics
 * interaction.
 */
package com.torbelix.android.components.cm.cards

import androidx.compose.material.ExperimentalMaterialApi
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.data.CmCardData
import com.torbelix.android.fragments.main.AMainFragment
import com.torbelix.android.logic.firebase.retrieveAnalyticsManager
import com.torbelix.android.repo.AppVM

/**
 * Context manager tip card model
 */
@ExperimentalMaterialApi
abstract class CmCard {

    abstract fun getScreen(): TrackedScreen

    /**
     * Records an "ignored" interaction with the negative button id, which stays null unless a
     * subclass overrides it.
     */
    open fun onNegative() {
        retrieveAnalyticsManager(AppVM.app).recordInteraction(getScreen(), "ignored", getNegativeButtonId())
    }

    open fun onPositive(fragment: AMainFragment?) {
        retrieveAnalyticsManager(AppVM.app).recordInteraction(getScreen(), "cta", getPositiveButtonId())
    }

    open fun getCardData(): CmCardData? = null

    open fun getNegativeButtonId(): String? = null

    open fun getPositiveButtonId(): String? = null
}
