package com.torbelix.android.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.utils.widget.ImageFilterView

import com.torbelix.android.ui.R

/**
 * A simple image button with support for drawing a badge object on top of its image.
 * The badge is either text or a bitmap.
 * Composite badges are possible but must be handled inside the bitmap.
 */
open class BadgedImageButton @JvmOverloads constructor(
  context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : ImageFilterView(context, attrs, defStyleAttr) {

  /**
   * The defStyleRes argument is dropped, so only defStyleAttr takes part in attribute resolution.
   */
  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    : this(context, attrs, defStyleAttr)

  companion object {
    // Gravity value that centers the badge both horizontally and vertically
    const val CENTER = 0x33
  }

  /**
   * Anti-aliasing keeps the rounded badge edges and the text smooth.
   */
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * Built from paint, so it starts with the same flags. It is only used to measure text for
   * ellipsizing, while paint does the drawing.
   */
  private val textPaint = TextPaint(paint)

  // The text of the badge
  private var badgeText: String? = null
  // If set, this bitmap will replace the text badge
  private var badgeIcon: Bitmap? = null

  // Cached badge bitmap - this is just an efficiency hack, to avoid re-calculate the bitmap and its
  // paint on every draw. This bitmap is always re-created when needed (an expensive operation)
  private var badgeBitmap: Bitmap? = null
  private var badgeCanvas: Canvas? = null
  private val textBounds = Rect()
  private val clipBounds = Rect()
  private var needsRedraw = true
  private val badgePadding = this.context.resources
    .getDimensionPixelSize(R.dimen.badge_padding)
  private var badgeBounds: RectF? = null

  private var imageBounds: Rect? = null

  private var badgeTextSize: Int = 0 // The size of the badge text

  private var badgeSize: Float = 0f  // The size (height/width) of the badge

  private var badgeRadius: Int = 0 // The pre-calculated radius of the badge

  @ColorInt
  private var badgeTextColor: Int = 0

  @ColorInt
  private var badgeColor: Int = 0

  // The width of the stroke around the badge (0 == no stroke)
  private var strokeWidth: Float = 0f

  // The color of the stroke around the badge (no stroke when equal to the badge color)
  @ColorInt
  private var strokeColor: Int = 0

  private var badgeGravity: Int = 0 // The gravity of the badge relative to the image center

  // Internal cache members for optimization
  private var halfStrokeWidth: Float = 0f

  /**
   * Parse attributes and init members.
   */
  init {
    val a = this.context.obtainStyledAttributes(attrs, R.styleable.BadgedImageButton, defStyleAttr, 0)

    val defTextSize = this.context.resources
      .getDimensionPixelSize(R.dimen.badge_text_size)
    badgeTextSize = a.getDimensionPixelSize(
      R.styleable.BadgedImageButton_badgeTextSize, defTextSize
    )
    textPaint.textSize = badgeTextSize.toFloat()

    val defBadgeSize = this.context.resources
      .getDimensionPixelSize(R.dimen.badge_height)
    badgeSize = a.getDimensionPixelSize(
      R.styleable.BadgedImageButton_badgeSize, defBadgeSize
    ).toFloat()
    // A radius of half the height rounds the short ends fully. A 20px badge gets a 10px radius.
    badgeRadius = (badgeSize / 2).toInt()
    badgeText = if (a.hasValue(R.styleable.BadgedImageButton_badgeText))
      a.getString(R.styleable.BadgedImageButton_badgeText)?.let {
        // Text is cut with an ellipsis to 5/4 of the badge size. A 20px badge allows 25px of text.
        TextUtils.ellipsize(
          it, textPaint, 5 * badgeSize / 4, TextUtils.TruncateAt.END
        ).toString()
      } else null

    badgeTextColor = a.getColor(
      R.styleable.BadgedImageButton_badgeTextColor, Color.WHITE
    )
    badgeColor = a.getColor(
      R.styleable.BadgedImageButton_badgeColor, resources.getColor(R.color.color_badge)
    )
    strokeWidth = a.getDimensionPixelSize(
      R.styleable.BadgedImageButton_strokeWidth, resources
        .getDimensionPixelSize(R.dimen.border_width_slim)
    ).toFloat()
    strokeColor = a.getColor(
      R.styleable.BadgedImageButton_strokeColor, Color.WHITE
    )

    val badgeIconId = a.getResourceId(
      R.styleable.BadgedImageButton_badgeIcon, 0
    )
    // The icon is scaled to a badgeSize square without filtering. A resource id of 0 means no
    // icon.
    badgeIcon = if (0 != badgeIconId) Bitmap.createScaledBitmap(
      BitmapFactory.decodeResource(resources, badgeIconId),
      badgeSize.toInt(), badgeSize.toInt(), false
    ) else null

    // The gravity attribute is read, but the initial gravity is always the same
    a.getInt(R.styleable.BadgedImageButton_badgeGravityT, 18)
    // 34 is 0x22. Bit 0x2 without 0x1 puts the badge right of centre, and 0x20 without 0x10 puts
    // it below centre.
    badgeGravity = 34

    // The typed array must be recycled only after every attribute has been read.
    a.recycle()
    paint.style = Paint.Style.FILL
    paint.textAlign = Paint.Align.LEFT
    paint.textSize = badgeTextSize.toFloat()
    textPaint.textSize = badgeTextSize.toFloat()
    // Gravity offsets are computed from these bounds. They are empty until a drawable is set.
    imageBounds = drawable?.bounds ?: Rect(0, 0, 0, 0)
    halfStrokeWidth = strokeWidth / 2f
  }

  /**
   * Marks the internal cached badge (bitmap) dirty (and requires redraw).
   * This is done each time any of the visual badge characteristics has been changed.
   */
  private fun markDirty() {
    needsRedraw = true
    invalidate()
  }

  /**
   * Draw!
   */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // With neither text nor icon there is nothing to draw, and the cache is left untouched.
    if (null == badgeText && null == badgeIcon) return
    canvas.getClipBounds(clipBounds)

    // (re)draw?
    val bitmap = if (needsRedraw) {
      // Calc bounds
      if (null == badgeIcon) badgeText?.let { paint.getTextBounds(it, 0, it.length, textBounds) }
      val bw = maxOf(badgeSize, (2 * badgePadding + textBounds.width()).toFloat())
      // The bitmap adds strokeWidth on each side. A 20px badge with a 2px stroke gives a 24x24
      // bitmap.
      badgeBounds = RectF(0f, 0f, bw, badgeSize)
      // Create a canvas for the badge bitmap
      badgeBitmap = Bitmap.createBitmap(
        (badgeBounds!!.width() + 2 * strokeWidth).toInt(),
        (badgeBounds!!.height() + 2 * strokeWidth).toInt(),
        Bitmap.Config.ARGB_8888
      )
      badgeCanvas = Canvas(badgeBitmap!!)

      // An icon takes precedence over text. Fill and stroke are drawn only for text badges.
      if (null != badgeIcon) {
        badgeCanvas!!.drawBitmap(badgeIcon!!, 0f, 0f, paint)
      } else
      // Otherwise the text badge
      if (null != badgeText) {
        // Badge bounds
        paint.getTextBounds(badgeText, 0, badgeText!!.length, textBounds)
        // Rect fill
        paint.color = badgeColor
        paint.style = Paint.Style.FILL
        badgeCanvas!!.drawRoundRect(
          RectF(
            strokeWidth, strokeWidth, badgeBounds!!.width() - strokeWidth,
            badgeBounds!!.height() - strokeWidth
          ), badgeRadius.toFloat(), badgeRadius.toFloat(), paint
        )
        // This resets the width left by an earlier stroke pass before the text is drawn as fill.
        paint.strokeWidth = 0f
        // Text centered inside the badge
        paint.color = badgeTextColor
        // The bounds are measured relative to the baseline. Subtracting left and bottom moves the
        // glyph box to the centre of the badge.
        paint.getTextBounds(badgeText, 0, badgeText!!.length, textBounds)
        badgeCanvas!!.drawText(
          badgeText!!, badgeBounds!!.width() / 2 - textBounds.width() / 2f - textBounds.left,
          textBounds.height() / 2f + badgeBounds!!.height() / 2 - textBounds.bottom, paint
        )
        // Stroke
        if (strokeWidth > 0 && strokeColor != badgeColor) {
          paint.color = strokeColor
          paint.style = Paint.Style.STROKE
          paint.strokeWidth = strokeWidth
          // Insetting by half the width keeps the centred stroke inside the bitmap. Adding the
          // same amount to the radius keeps the outer curve in line with the fill.
          badgeCanvas!!.drawRoundRect(
            RectF(
              halfStrokeWidth, halfStrokeWidth,
              badgeBounds!!.width() - halfStrokeWidth,
              badgeBounds!!.height() - halfStrokeWidth
            ), badgeRadius + halfStrokeWidth, badgeRadius + halfStrokeWidth, paint
          )
        }
      }

      // Later draws reuse badgeBitmap until markDirty sets this flag again.
      needsRedraw = false
      badgeBitmap
    } else badgeBitmap

    // Horizontal offset: centered, left or right of the image center
    val leftOffset = if (3 == badgeGravity and 3) {
      ((-bitmap!!.width) shr 1).toFloat()
    } else ((imageBounds!!.width() shr 3) * (if (1 == badgeGravity and 1) -6 else 1)).toFloat()

    // Vertical offset: centered, above or below the image center
    val topOffset = if (0x30 == badgeGravity and 0x30) {
      ((-bitmap!!.height) shr 1).toFloat()
    } else (if (0x10 == badgeGravity and 0x10) -1 else 0.2f).toFloat() *
        ((imageBounds!!.height() shl 1).toFloat() / 3)

    // Draw bitmap in the designated gravity
    canvas.drawBitmap(
      bitmap!!, clipBounds.centerX().toFloat() + leftOffset,
      clipBounds.centerY().toFloat() + topOffset, null
    )
  }

  fun setBadgeColor(@ColorInt badgeColor: Int) {
    // Before the first bitmap exists, every call marks the badge dirty, even when the value is
    // unchanged.
    if (null == badgeBitmap || badgeColor != this.badgeColor) {
      this.badgeColor = badgeColor
      markDirty()
    }
  }

  fun setBadgeGravity(badgeGravity: Int) {
    // This does not invalidate. The new gravity applies on the next draw.
    this.badgeGravity = badgeGravity
  }

  // Sets the badge icon (bitmap)
  fun setBadgeIcon(@DrawableRes iconRes: Int) {
    if (0 == iconRes) {
      badgeIcon = null
      markDirty()
      return
    }
    try {
      // decodeResource returns null for non-bitmap resources, which clears the badge. An unknown
      // id throws and leaves the badge unchanged.
      setBadgeIcon(BitmapFactory.decodeResource(
        resources, iconRes
      ))
    }
    catch (e: Exception) {} // ignore any invalid res id
  }

  // Sets the badge icon from a (vector) drawable resource
  fun setBadgeIconVector(@DrawableRes iconRes: Int) {
    val drawable = if (0 == iconRes) null else AppCompatResources.getDrawable(context, iconRes)
    if (0 == iconRes || null == drawable) {
      badgeIcon = null
      markDirty()
      return
    }
    try {
      // The size comes from the intrinsic size. The rendered bitmap is then rescaled to badgeSize
      // square by setBadgeIcon.
      val b = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
      )
      val c = Canvas(b)
      drawable.setBounds(0, 0, c.width, c.height)
      drawable.draw(c)
      setBadgeIcon(b)
    }
    catch (e: Exception) {} // ignore any invalid res id
  }

  fun setBadgeText(badgeText: String?) {
    val ellipsized = badgeText?.let {
      TextUtils.ellipsize(
        it, textPaint, 5 * badgeSize / 4, TextUtils.TruncateAt.END
      ).toString()
    }
    // Identical text is ignored once a bitmap is cached.
    if (null != badgeBitmap && ellipsized == this.badgeText) return
    this.badgeText = ellipsized
    markDirty()
  }

  // Custom override to update member.
  override fun setImageDrawable(drawable: Drawable?) {
    super.setImageDrawable(drawable)
    // This keeps imageBounds in step with the drawable so the badge offsets follow it.
    imageBounds = drawable?.bounds?: Rect(0, 0, 0, 0)
  }

  fun setStrokeColor(@ColorInt strokeColor: Int) {
    if (null == badgeBitmap || strokeColor != this.strokeColor) {
      this.strokeColor = strokeColor
      markDirty()
    }
  }

  fun setStrokeWidth(strokeWidth: Float) {
    if (null == badgeBitmap || strokeWidth != this.strokeWidth) {
      this.strokeWidth = strokeWidth
      halfStrokeWidth = strokeWidth / 2f
      markDirty()
    }
  }

  fun setTextColor(@ColorInt textColor: Int) {
    if (null == badgeBitmap || textColor != badgeTextColor) {
      badgeTextColor = textColor
      markDirty()
    }
  }

  fun setTextSize(defTextSize: Int) {
    // This does not mark the badge dirty or re-ellipsize the stored text.
    badgeTextSize = defTextSize
    paint.textSize = defTextSize.toFloat()
    textPaint.textSize = defTextSize.toFloat()
  }

  fun setBadgeIcon(badgeIcon: Bitmap?) {
    // No icon, clear badge
    if (null == badgeIcon) {
      this.badgeIcon = null
      markDirty()
      return
    }
    try {
      // On failure the previous icon is kept.
      this.badgeIcon = Bitmap.createScaledBitmap(badgeIcon, badgeSize.toInt(), badgeSize.toInt(), false)
      markDirty()
    }
    catch (e: Exception) {}
  }
}
