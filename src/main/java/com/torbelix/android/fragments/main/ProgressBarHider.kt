/*
 * Animator listener that sets the fragment's progress bar to GONE when an animation ends, through
 * either end callback, or is cancelled; a null progressBar is skipped.
 */
package com.torbelix.android.fragments.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ProgressBarHider(private val fragment: BrowserFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        fragment.progressBar?.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.progressBar?.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
        fragment.progressBar?.visibility = View.GONE
    }
}
