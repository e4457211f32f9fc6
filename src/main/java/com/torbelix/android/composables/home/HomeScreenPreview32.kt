package com.torbelix.android.composables.home

import androidx.constraintlayout.utils.widget.ImageFilterView

/**
 * Leaves the passed image view untouched, with no drawing or state change.
 */
internal object HomeScreenPreview32 : (ImageFilterView) -> Unit {
    override fun invoke(p1: ImageFilterView) = Unit
}
