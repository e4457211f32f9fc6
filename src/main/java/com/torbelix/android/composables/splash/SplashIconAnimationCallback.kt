/*
 * An animation callback that reports completion to the caller once the drawable's animation ends.
 */
package com.torbelix.android.composables.splash

import android.graphics.drawable.Drawable

import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class SplashIconAnimationCallback(
val initialAnimationFinished: Boolean?,
val updateAnimationFinished: (Boolean) -> Unit
) : Animatable2Compat.AnimationCallback(){

override fun onAnimationEnd(drawable: Drawable) {
super.onAnimationEnd(drawable)
// A null or true flag sends nothing.
if (initialAnimationFinished == false) {
updateAnimationFinished(true)
}
}
}
