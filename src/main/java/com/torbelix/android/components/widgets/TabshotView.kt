/*
 * Square image view that scales its drawable uniformly to cover the padded area. onMeasure forces
 * height to equal width, and fitImageMatrix rebuilds a scale-only image matrix when the frame is
 * set and again after layout.
 */
package com.torbelix.android.components.widgets

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred

/**
 * [ImageView] that measures itself as a square and scales its drawable to cover the available area.
 */
@StabilityInferred(parameters = 0)
class TabshotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        scaleType = ImageView.ScaleType.MATRIX
    }
    /**
     * Picks the larger scale factor by cross-multiplying aspect ratios. For example, a 200x100
     * drawable in a 100x100 area gives 200*100 > 100*100, so the scale is 100/100 = 1; the
     * drawable fills the height and overflows the width. setScale replaces the whole matrix, so no
     * translation is kept.
     */
    private fun fitImageMatrix() {
        val image = drawable ?: return
        val m = Matrix(imageMatrix)
        val availableWidth = width - paddingStart - paddingEnd
        val availableHeight = height - paddingTop - paddingBottom
        val originalWidth = image.intrinsicWidth
        val originalHeight = image.intrinsicHeight
        val scaleTo: Float
        if (originalWidth * availableHeight > originalHeight * availableWidth) {
            scaleTo = availableHeight / originalHeight.toFloat()
        } else {
            scaleTo = availableWidth / originalWidth.toFloat()
        }
        m.setScale(scaleTo, scaleTo)
        imageMatrix = m
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        fitImageMatrix()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Multiplying by 1.0 makes the height always equal the given width size.
        val height = (width * 1.0f).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Runs before super, so it still sees the old size; the call in onLayout redoes it with the
     * new one.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        fitImageMatrix()
        return super.setFrame(l, t, r, b)
    }

    companion object
}
