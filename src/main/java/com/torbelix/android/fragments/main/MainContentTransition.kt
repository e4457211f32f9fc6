package com.torbelix.android.fragments.main

import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

/**
 * Shared element transition between the main content fragments: the shared views move, resize and
 * clip together from their place in one fragment to their place in the other.
 */
class MainContentTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeClipBounds())
        addTransition(ChangeTransform())
    }
}
