/*
 * Glide target that places a loaded drawable at the start edge of a text view at its intrinsic
 * size; when the load is cleared, it ignores the placeholder and shows a fixed drawable resource
 * instead.
 */
package com.torbelix.android.fragments.main

import android.graphics.drawable.Drawable
import android.widget.TextView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torbelix.android.R

class ZoneArrivedIconTarget(private val view: TextView) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vpn_toggle, 0, 0, 0)
    }

}
