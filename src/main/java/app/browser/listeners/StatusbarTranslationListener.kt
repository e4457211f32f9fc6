package app.browser.listeners

import android.animation.ValueAnimator
import com.torbelix.android.logic.browser.SimpleStatusbar

// Moves the status bar vertically by the animated value.
class StatusbarTranslationListener(val outer: SimpleStatusbar) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Requires a float animator such as ValueAnimator.ofFloat; other types throw.
        outer.translationY = animation.animatedValue as Float
    }
}
