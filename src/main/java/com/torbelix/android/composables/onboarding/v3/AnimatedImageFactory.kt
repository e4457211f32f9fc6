/*
 * Makes a new AppCompatImageView for a Context and starts the stored animation resource on it,
 * with the stored repeat flag.
 */
package com.torbelix.android.composables.onboarding.v3

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.torbelix.android.utils.TentaImageUtils

class AnimatedImageFactory constructor(private val animationRes: Int, private val repeat: Boolean) : (Context) -> AppCompatImageView {
    override fun invoke(context: Context): AppCompatImageView {
        // also returns the same view once setAnimationDrawable has run on it.
        return AppCompatImageView(context).also { view: AppCompatImageView ->
            TentaImageUtils.setAnimationDrawable(view, animationRes, repeat, null)
        }
    }
}
