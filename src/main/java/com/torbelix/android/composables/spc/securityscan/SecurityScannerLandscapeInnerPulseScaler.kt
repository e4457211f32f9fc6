/*
 * Runs animateScaleFade on a given ImageView with the fixed arguments 1.3f and 0.
 */
package com.torbelix.android.composables.spc.securityscan

import android.widget.ImageView

private object SecurityScannerLandscapeInnerPulseScaler : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) = animateScaleFade(imageView, 1.3f, 0)
}
