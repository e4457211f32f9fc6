/*
 * Builds a new ImageView on each call, showing the pulse_base drawable, and returns it to the
 * caller.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.torbelix.android.R

internal object LandscapePulseImageFactory: (Context) -> ImageView {

    override fun invoke(context: Context): ImageView {
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.pulse_base)
        // AUTO leaves it to the system to decide whether accessibility services report this view.
        imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        return imageView
    }

}
