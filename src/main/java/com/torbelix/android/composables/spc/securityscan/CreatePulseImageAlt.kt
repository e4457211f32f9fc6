/*
 * Builds an ImageView from a Context that shows the pulse_base drawable. One shared stateless
 * instance is reused by all callers.
 */
package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.torbelix.android.R

internal class CreatePulseImageAlt : (Context) -> ImageView {
    override fun invoke(context: Context): ImageView {
        return ImageView(context).apply {
            setImageResource(R.drawable.pulse_base)
            // AUTO leaves it to the system to decide whether this view is reported to
            // accessibility services.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
    }

    companion object {
        val instance = CreatePulseImageAlt()
    }
}
