/*
 * Each animation frame's float value is copied onto a view, on a target object chosen by the
 * constructor's variant.
 */
package app.ui

import android.animation.ValueAnimator
import com.torbelix.android.activities.modal.BrowserDialogFragment

// Animator update listener; variant 0 scales a view, any other variant moves the dialog frame vertically.
class DialogAnimationListener(
    val instance: Any,
    val variant: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (variant) {
            0 -> {
                val factory = instance as ScaleTargetImpl
                val valueFloat = animator.animatedValue as Float
                factory.view.scaleX = valueFloat
                // Both axes get the same value so the view keeps its proportions; an animated
                // value of 0.5 halves width and height.
                factory.view.scaleY = valueFloat
            }
            else -> {
                val frame = (instance as BrowserDialogFragment).frame
                val value = animator.animatedValue
                // The value must be a Float and the frame must be non-null, or this line throws.
                frame!!.translationY = value as Float
            }
        }
    }
}
