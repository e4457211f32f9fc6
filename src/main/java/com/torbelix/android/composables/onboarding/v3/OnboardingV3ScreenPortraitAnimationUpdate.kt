/*
 * Reapplies the stored animation resource and repeat flag to an existing AppCompatImageView
 * through TentaImageUtils.setAnimationDrawable, rather than building a new view.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.appcompat.widget.AppCompatImageView
import com.torbelix.android.utils.TentaImageUtils

private class OnboardingV3ScreenPortraitAnimationUpdate(
    private val animationResId: Int,
    private val repeat: Boolean,
) : (AppCompatImageView) -> Unit {
    override fun invoke(view: AppCompatImageView) {
        TentaImageUtils.setAnimationDrawable(view, animationResId, repeat, null)
    }
}
