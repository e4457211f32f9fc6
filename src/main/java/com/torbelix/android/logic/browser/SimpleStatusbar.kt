/*
 * Shows a one-line status message that slides in from above, or crossfades its background if
 * already on screen, and can then fade out and collapse to GONE. show cancels and detaches any
 * running slide, color or fade before starting a new one, and keeps the new animator so the next
 * call can stop it. With autoHide, FadeStartListener chains the end of the slide or color animator
 * into the shared fade, and VisibilityListener hides the view when that fade ends; hide starts the
 * same fade directly.
 */
package com.torbelix.android.logic.browser

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView
import app.browser.listeners.StatusbarTranslationListener

class SimpleStatusbar : AppCompatTextView
{
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)
    
    companion object {
        private const val VISIBLE = 0
    }
    
    private var slideAnimator: ValueAnimator? = null
    private var colorAnimator : ObjectAnimator? = null
    private val animatorListener : FadeStartListener = FadeStartListener()
    private val visibilityListener: VisibilityListener = VisibilityListener()
    
    private var fadeAnimation : AlphaAnimation? = null
    
    init {
        initAnimations()
    }
    
    private fun initAnimations(){
        // Runs from init, before any measure pass, so these animators are only first values that
        // show cancels and then replaces.
        slideAnimator = ValueAnimator.ofFloat(-measuredHeight.toFloat(), 0f)
        colorAnimator = ObjectAnimator.ofObject(this,
            "backgroundColor", ArgbEvaluator(),
            0x00FFFFFF, 0x00F0F0F0
        )
        
        // Alpha goes from opaque to transparent after a 100 ms delay over 2 s; when it ends,
        // visibilityListener sets the view GONE.
        fadeAnimation = AlphaAnimation(1.0f, 0.0f)
        fadeAnimation!!.startOffset = 100L
        fadeAnimation!!.duration = 2000L
        fadeAnimation!!.setAnimationListener (visibilityListener)
        
    }
    
    fun hide(withAnimation: Boolean) {
        // Without animation, or when the view is not visible, it collapses at once.
        if (visibility == VISIBLE && withAnimation) {
          // A fade that is still running is left running rather than restarted.
          if (fadeAnimation!!.hasStarted() && !fadeAnimation!!.hasEnded()) { return }
          if (fadeAnimation!!.hasEnded()) { fadeAnimation!!.reset() }
          startAnimation(fadeAnimation)
        } else {
          visibility = GONE
        }
    }
    
    fun show(textResource: Int, backgroundResource: Int, textColorResource: Int, autoHide: Boolean, vararg formatArgs: String) {
        
        // Listeners are detached before cancelling because a cancelled animator or animation still
        // reports its end, which would otherwise start the fade or set the view GONE over the new
        // message.
        slideAnimator!!.removeListener(animatorListener)
        colorAnimator!!.removeListener(animatorListener)
        fadeAnimation!!.setAnimationListener( null)
        
        slideAnimator!!.cancel()
        colorAnimator!!.cancel()
        fadeAnimation!!.cancel()
        fadeAnimation!!.reset()
        fadeAnimation!!.setAnimationListener( visibilityListener)
        
        // Read before visibility is set below: a bar already on screen gets a background crossfade
        // instead of a new slide-in.
        val shouldFade = visibility == VISIBLE
        val string = resources.getString(textResource, *formatArgs)
        text = string
        setTextColor(context.getColor(textColorResource))
        
        val showStatusLog = {
            "show status $string, autoHide: $autoHide, shouldFade: $shouldFade, current tY: $translationY"
        }
        
        visibility = VISIBLE
        
        if (!shouldFade) {
            alpha = 1.0f
            setBackgroundResource(backgroundResource)
            // Starts one bar height above its rest place, e.g. a measured height of 48 slides from
            // -48 to 0 over 500 ms.
            translationY = -measuredHeight.toFloat()
            val animator = ValueAnimator.ofFloat(-measuredHeight.toFloat(), 0f)
            animator.duration = 500L
            animator.addUpdateListener (StatusbarTranslationListener(this))
            
            if (autoHide) {
                animator.addListener(animatorListener)
            } else {
                animator.removeListener(animatorListener)
            }
            
            animator.start()
            slideAnimator = animator
            
        } else {
            // Throws ClassCastException unless the current background is a ColorDrawable, whose
            // color is the start of the crossfade.
            val currentBackground = background as ColorDrawable
            
            val startColor = currentBackground.color
            // Puts the bar at its rest place, since the slide it replaces may have been cancelled
            // part way.
            translationY = 0f
            val animator = ObjectAnimator.ofObject(this,
                "backgroundColor", ArgbEvaluator(),
                startColor, context.getColor(backgroundResource)
            )
            animator.duration = 1000L
            
            if (autoHide) {
                animator.addListener(animatorListener)
            } else {
                animator.removeListener(animatorListener)
            }
            
            setBackgroundResource(backgroundResource)
            animator.start()
            colorAnimator = animator
        }
        
    }
    
    
    inner class FadeStartListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            
            startAnimation(fadeAnimation)
        }
    }
    
    inner class VisibilityListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            visibility = GONE
        }
        override fun onAnimationStart(animation: Animation) {}
    
    }
    
}
