/*
 * Hands the image view to animateScaleFade with 1.3f and 0, the smallest pulse value here.
 */
package com.torbelix.android.composables.spc.securityscan

import android.widget.ImageView

internal object PortraitPulseImageScaler: (ImageView) -> Unit {

    override fun invoke(imageView: ImageView) {
        animateScaleFade(imageView, 1.3f, 0)
    }

}
