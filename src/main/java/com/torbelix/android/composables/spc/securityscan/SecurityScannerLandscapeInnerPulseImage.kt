/*
 * Builds a classic Android ImageView from a Context, showing the pulse_base drawable.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.torbelix.android.R

private object SecurityScannerLandscapeInnerPulseImage : (Context) -> ImageView {
    override fun invoke(context: Context) = ImageView(context).apply {
        setImageResource(R.drawable.pulse_base)
        // AUTO leaves it to the system whether accessibility services report this view.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }
}
