/*
 * Hands the image view to animateScaleFade with 2.4f and 0, the largest pulse value here.
 */
package com.torbelix.android.composables.spc.securityscan

import android.widget.ImageView

internal object LandscapeOuterPulseImageScaler: (ImageView) -> Unit {

    override fun invoke(imageView: ImageView) {
        animateScaleFade(imageView, 2.4f, 0)
    }

}
