package com.torbelix.android.composables.spc.securityscan

import android.widget.ImageView

internal object LandscapeMiddlePulseImageScaler: (ImageView) -> Unit {

    override fun invoke(imageView: ImageView) {
        // Passes 1.9f, which lies between the portrait 1.3f and the 2.4f of
        // LandscapeOuterPulseImageScaler.
        animateScaleFade(imageView, 1.9f, 0)
    }

}
