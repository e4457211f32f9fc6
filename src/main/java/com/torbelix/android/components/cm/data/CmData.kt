/*
 * Holds the drawable and string resource ids shared by card and page content as read-only
 * properties for subclasses.
 */
package com.torbelix.android.components.cm.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class CmData(
        @DrawableRes val headerImage: Int,
        val title: Int,
        @StringRes val body: Int,
        @StringRes val positiveText: Int,
        @StringRes val negativeText: Int
) {
    override fun toString(): String {
        // Prints the runtime class's simple name and the raw title id, e.g. "CmCardData 42".
        return "${this::class.java.simpleName} $title"
    }
}
