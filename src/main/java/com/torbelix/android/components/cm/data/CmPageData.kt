/*
 * Extends the shared content with a header text id and two flags, closeable and muteable, while
 * forwarding the five common resource ids to the base.
 */
package com.torbelix.android.components.cm.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class CmPageData(
        @DrawableRes headerImage: Int,
        title: Int,
        @StringRes body: Int,
        @StringRes positiveText: Int,
        @StringRes negativeText: Int,
        @StringRes val headerText: Int,
        val closeable: Boolean,
        val muteable: Boolean
) : CmData(headerImage, title, body, positiveText, negativeText)
