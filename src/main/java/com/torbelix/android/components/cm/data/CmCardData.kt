/*
 * Carries a card's header drawable and its title, body and two button string ids, passing all five
 * unchanged to the shared base and adding nothing.
 */
package com.torbelix.android.components.cm.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class CmCardData(
        @DrawableRes headerImage: Int,
        @StringRes title: Int,
        @StringRes body: Int,
        @StringRes positiveText: Int,
        @StringRes negativeText: Int
) : CmData(headerImage, title, body, positiveText, negativeText)
