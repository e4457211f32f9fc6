/*
 * Extends the Material TabLayout so that each of its five addView overloads runs the superclass
 * call in a try block and, on IllegalArgumentException, records a new exception whose message
 * lists that call's arguments. The two addViewInLayout overloads add no handling and only change
 * visibility. The methods share no state; each override formats its own message and calls
 * Crashlytics on its own.
 */
package com.torbelix.android.fragments.vault.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * TabLayout that catches IllegalArgumentException thrown while adding child views
 * and reports it to Crashlytics instead of crashing.
 */
class VaultTabLayout : TabLayout {

    /**
     * Three constructors mirror the standard View constructors, so the layout can be built in code
     * or inflated from XML with optional style attributes.
     */
    constructor(context: Context) : super(
        context
    )

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * When adding fails, the child is not added and the call returns normally, so the caller gets
     * no signal beyond the Crashlytics record; exceptions of other types still propagate.
     */
    override fun addView(child: View) {
        try {
            super.addView(child)
        } catch (e: IllegalArgumentException) {
            // The original exception is kept as the cause, so its stack trace survives in the
            // recorded report.
            FirebaseCrashlytics.getInstance().recordException(
                IllegalArgumentException(
                    java.lang.String.format(
                        "adding view %s",
                        child
                    ),
                    e
                )
            )
        }
    }

    /**
     * Widens ViewGroup's protected method to public and delegates unchanged; unlike addView, an
     * IllegalArgumentException here is not caught.
     */
    public override fun addViewInLayout(child: View, index: Int, params: ViewGroup.LayoutParams): Boolean {
        return super.addViewInLayout(child, index, params)
    }

    public override fun addViewInLayout(child: View, index: Int, params: ViewGroup.LayoutParams, preventRequestLayout: Boolean): Boolean {
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    /**
     * With index 2 the recorded message reads "adding view at 2: " followed by the child's
     * toString().
     */
    override fun addView(child: View, index: Int) {
        try {
            super.addView(child, index)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalArgumentException(
                    java.lang.String.format(
                        "adding view at %s: %s",
                        index,
                        child
                    ),
                    e
                )
            )
        }
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        try {
            super.addView(child, params)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalArgumentException(
                    java.lang.String.format(
                        "adding view with %s: %s",
                        params,
                        child
                    ),
                    e
                )
            )
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        try {
            super.addView(child, index, params)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalArgumentException(
                    java.lang.String.format(
                        "adding view at %s with %s: %s",
                        index,
                        params,
                        child
                    ),
                    e
                )
            )
        }
    }

    /**
     * Width and height are formatted as raw ints, so MATCH_PARENT and WRAP_CONTENT appear as -1
     * and -2, as in "adding view with -1 x -2: ".
     */
    override fun addView(child: View, width: Int, height: Int) {
        try {
            super.addView(child, width, height)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalArgumentException(
                    java.lang.String.format(
                        "adding view with %s x %s: %s",
                        width,
                        height,
                        child
                    ),
                    e
                )
            )
        }
    }
}
