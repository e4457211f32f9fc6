/*
 * Singleton callback that receives an ImageFilterView, leaves the view untouched and returns Unit.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.utils.widget.ImageFilterView

internal object HomeScreenPreviewSetDoodleNoOp : (ImageFilterView) -> Unit {
    override fun invoke(doodleView: ImageFilterView) = Unit
}
