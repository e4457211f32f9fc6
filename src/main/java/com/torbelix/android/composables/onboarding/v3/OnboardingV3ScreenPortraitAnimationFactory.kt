/*
 * Builds a new AppCompatImageView for a context and passes it, with the stored animation resource
 * and repeat flag, to TentaImageUtils.setAnimationDrawable.
 */
package com.torbelix.android.composables.onboarding.v3

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.torbelix.android.utils.TentaImageUtils

private class OnboardingV3ScreenPortraitAnimationFactory(
    private val animationResId: Int,
    private val repeat: Boolean,
) : (Context) -> AppCompatImageView {
    /**
     * The (Context) -> view shape matches Compose AndroidView's factory parameter, and each call
     * makes a fresh view.
     */
    override fun invoke(context: Context): AppCompatImageView =
        AppCompatImageView(context).apply {
            TentaImageUtils.setAnimationDrawable(this, animationResId, repeat, null)
        }
}
