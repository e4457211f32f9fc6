/*
 * Names the sides an overlay can attach to, reusing Gravity's side constants and zero for none.
 * The source-only annotation lets lint reject other int values.
 */
package com.torbelix.android.components.overlays

import android.view.Gravity
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

interface Edge {
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @IntDef(Edge.NONE, Edge.TOP, Edge.BOTTOM, Edge.START, Edge.END)
    annotation class EdgeFlag

    companion object {
        const val NONE = 0
        const val TOP = Gravity.TOP
        const val BOTTOM = Gravity.BOTTOM
        const val START = Gravity.START
        const val END = Gravity.END
    }
}
