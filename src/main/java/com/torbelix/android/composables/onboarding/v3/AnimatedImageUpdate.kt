/*
 * Reapplies the stored animation resource and repeat flag to an existing AppCompatImageView.
 * AnimatedImageFactory makes the same call on a new view.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.appcompat.widget.AppCompatImageView
import com.torbelix.android.utils.TentaImageUtils

class AnimatedImageUpdate constructor(private val animationRes: Int, private val repeat: Boolean) : (AppCompatImageView) -> Unit {
    override fun invoke(view: AppCompatImageView) {
        TentaImageUtils.setAnimationDrawable(view, animationRes, repeat, null)
    }
}
