/*
 * Shows a drawable loaded by Glide as the icon of a SettingsWidget, requested at widthHeight in
 * both dimensions. A failed load shows placeholderRes instead, and a cleared load shows whatever
 * placeholder Glide passes.
 */
package com.torbelix.android.utils

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.torbelix.android.R
import com.torbelix.android.components.widgets.settings.SettingsWidget

class FlagTarget @JvmOverloads
/**
 * The default SIZE_ORIGINAL asks Glide for the source size.
 */
constructor(private val locationWidget: SettingsWidget<*>, widthHeight: Int = Target.SIZE_ORIGINAL, private @DrawableRes val placeholderRes: Int = R.drawable.ic_vpn_toggle)
    : CustomTarget<Drawable>(widthHeight, widthHeight) {
    
    override fun onLoadCleared(placeholder: Drawable?) {
        locationWidget.setIcon(placeholder)
    }
    
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The error drawable is ignored, and the fixed resource is used.
        locationWidget.setIcon(placeholderRes)
    }
    
    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
        locationWidget.setIcon(drawable)
    }
}
