/*
 * Applies animateScaleFade to an ImageView with a scale factor of 2.4 and a zero argument, through
 * one shared instance.
 */
package com.torbelix.android.composables.spc.securityscan

import android.widget.ImageView

internal class ScalePulseImageLarge : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        animateScaleFade(imageView, 2.4f, 0)
    }

    companion object {
        val instance = ScalePulseImageLarge()
    }
}
