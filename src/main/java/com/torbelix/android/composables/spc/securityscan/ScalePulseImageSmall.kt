/*
 * Applies animateScaleFade to an ImageView with a scale factor of 1.9 and a zero argument, through
 * one shared instance.
 */
package com.torbelix.android.composables.spc.securityscan

import android.widget.ImageView

internal class ScalePulseImageSmall : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        animateScaleFade(imageView, 1.9f, 0)
    }

    companion object {
        val instance = ScalePulseImageSmall()
    }
}
