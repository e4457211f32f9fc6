/*
 * Draws text either as a StaticLayout block sized to the text's widest line or, once a Path is
 * set, along that Path with drawTextOnPath. Every setter that changes text, alignment, scale,
 * size, typeface or path calls measureContent, which rebuilds the layout and the intrinsic bounds
 * and invalidates the drawable. Color comes from a ColorStateList resolved against the drawable
 * state, first in setTextColor and later in onStateChange. The constructor seeds size, typeface,
 * style and color from the theme's textAppearance.
 */
package com.torbelix.android.metafs.bitmap

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue

/**
 * Drawable that draws its text either as a laid-out block or along a [Path].
 */
class TextDrawable(context: Context) : Drawable() {
    private val resources = context.resources
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var layout: StaticLayout? = null
    /**
     * Holds the intrinsic size; it stays empty in path mode, so the intrinsic getters then report
     * -1.
     */
    private val bounds = Rect()
    private var textPath: Path? = null
    private var textColors: ColorStateList? = null

    var textAlign: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        set(align) {
            if (field != align) {
                field = align
                measureContent()
            }
        }

    var text: CharSequence = ""
        set(value) {
            field = value
            measureContent()
        }

    var textScaleX: Float
        get() = paint.textScaleX
        set(size) {
            if (size != paint.textScaleX) {
                paint.textScaleX = size
                measureContent()
            }
        }

    var textSize: Float
        get() = paint.textSize
        set(size) {
            // The value is taken as SP and converted to pixels, so the getter returns pixels, not
            // the number that was set.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }

    fun setTextSize(unit: Int, size: Float) {
        setRawTextSize(TypedValue.applyDimension(unit, size, resources.displayMetrics))
    }

    private fun setRawTextSize(size: Float) {
        // Compares converted pixel sizes, so a different unit that gives the same pixel size does
        // not trigger a re-measure.
        if (size != paint.textSize) {
            paint.textSize = size
            measureContent()
        }
    }

    var typeface: Typeface?
        get() = paint.typeface
        set(tf) {
            if (paint.typeface !== tf) {
                paint.typeface = tf
                measureContent()
            }
        }

    fun setTextColor(colorStateList: ColorStateList?) {
        textColors = colorStateList
        // The color is picked for the drawable's current state; -1 is the value returned when the
        // list has no match.
        val state = this.state
        val color = textColors!!.getColorForState(state, -1)
        if (paint.color != color) {
            paint.color = color
        }
    }

    fun setTextColor(color: Int) {
        setTextColor(ColorStateList.valueOf(color))
    }

    /**
     * Set the [Path] that this drawable will use to draw its content. The [Path] will be
     * retained by this drawable.
     *
     * @param path the path along which the text is drawn
     */
    @Suppress("unused")
    fun setTextPath(path: Path) {
        if (textPath !== path) {
            textPath = path
            measureContent()
        }
    }

    private fun measureContent() {
        // On a path the text is not laid out, so there is no layout and no intrinsic size.
        if (textPath != null) {
            layout = null
            bounds.setEmpty()
        } else {
            val logText: () -> String = { "cached text is $text" }
            val textWidth = text.measureText()
            // Rounded up so the layout width is never below the text width; for example 41.3 px
            // gives 42, and lines break only at explicit newlines.
            val boundsWidth = Math.ceil(textWidth.toDouble())
            // Spacing multiplier 1 and extra 0 keep the font's line height, and false leaves out
            // the extra font padding.
            layout = StaticLayout(
                text,
                paint,
                boundsWidth.toInt(),
                textAlign,
                1.0f,
                0.0f,
                false
            )
            // Kotlin's index-set convention calls Rect.set(0, 0, width, height).
            bounds[0, 0, layout!!.width] = layout!!.height
        }
        invalidateSelf()
    }

    private fun CharSequence.measureText() = Layout.getDesiredWidth(this, paint)

    override fun draw(canvas: Canvas) {
        val r = getBounds()
        // The translation is undone by restoreToCount, so it does not affect later drawing on the
        // same canvas.
        val count = canvas.save()
        canvas.translate(r.left.toFloat(), r.top.toFloat())
        // Both offsets are 0, so the text begins at the start of the path and its baseline follows
        // the path.
        if (textPath == null) layout!!.draw(canvas) else canvas.drawTextOnPath(
            text.toString(),
            textPath!!,
            0f,
            0f,
            paint
        )
        canvas.restoreToCount(count)
    }

    override fun setAlpha(alpha: Int) {
        if (paint.alpha != alpha) {
            paint.alpha = alpha
        }
    }

    override fun setColorFilter(cf: ColorFilter?) {
        if (paint.colorFilter !== cf) {
            paint.colorFilter = cf
        }
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Empty text measures 0 wide, so its bounds are also empty and -1 is returned, as in path
     * mode.
     */
    override fun getIntrinsicWidth(): Int = if (bounds.isEmpty) -1 else bounds.right - bounds.left

    override fun getIntrinsicHeight(): Int =
        if (bounds.isEmpty) -1 else bounds.bottom - bounds.top

    override fun getAlpha(): Int = paint.alpha

    override fun isStateful(): Boolean {
        val tintList = textColors!!
        // Reports true only when the color list has per-state colors, so onStateChange is only
        // useful then.
        return tintList.isStateful
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
    }

    /**
     * Returns true only when the resolved color differs from the paint's, signalling that the
     * drawable must be redrawn.
     */
    override fun onStateChange(stateSet: IntArray): Boolean =
        textColors!!.getColorForState(stateSet, -1)
            .let { color ->
                if (paint.color != color) {
                    paint.color = color
                    true
                } else false
            }

    companion object {
        val themeAttributes = intArrayOf( // 'textAppearance'
            android.R.attr.textAppearance
        )

        /**
         * The order matters: init matches getIndex results 0 to 3 against these positions.
         */
        val textAppearanceAttributes =
            intArrayOf( // 'textSize', 'typeface', 'textStyle', 'textColor'
                android.R.attr.textSize,
                android.R.attr.typeface,
                android.R.attr.textStyle,
                android.R.attr.textColor
            )
    }

    init {
        paint.density = resources.displayMetrics.density
        paint.isDither = true

        val theme = context.theme
        var attributes: TypedArray? = theme.obtainStyledAttributes(themeAttributes)

        // -1 means the theme sets no textAppearance, and then the defaults below are kept.
        val textAppearanceId = attributes!!.getResourceId(0, -1)
        attributes.recycle()

        attributes =
            if (textAppearanceId != -1) {
                context.obtainStyledAttributes(textAppearanceId, textAppearanceAttributes)
            } else null

        // Used as raw pixels on the paint, not passed through the SP conversion of the textSize
        // property.
        var textSize = 15
        var typefaceIndex = -1
        var styleIndex = -1
        var textColors: ColorStateList? = null

        if (attributes != null) {
            val n = attributes.indexCount
            for (i in 0 until n) {
                val attr = attributes.getIndex(i)
                when (attr) {
                    0 -> textSize = attributes.getDimensionPixelSize(attr, textSize)
                    1 -> typefaceIndex = attributes.getInt(attr, typefaceIndex)
                    2 -> styleIndex = attributes.getInt(attr, styleIndex)
                    3 -> textColors = attributes.getColorStateList(attr)
                }
            }
            attributes.recycle()
        }

        if (textColors == null) {
            // Fallback single-color list when the appearance gives no text color.
            textColors = ColorStateList.valueOf(-0x1000000)
        }

        setTextColor(textColors)
        paint.textSize = textSize.toFloat()

        var tf: Typeface? = null
        // Indexes 1 to 3 choose the sans-serif, serif and monospace families; any other value
        // leaves the default typeface.
        when (typefaceIndex) {
            1 -> tf = Typeface.SANS_SERIF
            2 -> tf = Typeface.SERIF
            3 -> tf = Typeface.MONOSPACE
        }
        if (styleIndex > 0) {
            tf = if (tf == null) Typeface.defaultFromStyle(styleIndex) else
                Typeface.create(tf, styleIndex)
            typeface = tf
            // Emulate the style bits that the chosen typeface does not provide itself
            val need = styleIndex and (if (tf != null) tf.style else 0).inv()
            paint.isFakeBoldText = need and Typeface.BOLD != 0
            paint.textSkewX = if (need and Typeface.ITALIC != 0) -0.25f else 0f
        } else {
            paint.isFakeBoldText = false
            paint.textSkewX = 0f
            typeface = tf
        }
    }
}
