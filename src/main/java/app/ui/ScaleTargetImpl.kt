package app.ui

import android.view.View

/**
 * The view a scale animation drives through DialogAnimationListener (variant 0).
 */
class ScaleTargetImpl(val view: View)
