/*
 * Draws one icon drawable itself over a Material text view and makes room for it by enlarging the
 * padding on the side its gravity points to. The caller's padding is kept in iconPaddings.
 * Setters, icon loads and padding calls all pass through setPaddingRelative, which adds icon size
 * plus drawablePadding on that side. onDraw places the icon from those stored paddings, while the
 * other overrides keep the icon's state, visibility and hotspot in step with the view.
 */
package com.torbelix.android.components.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.textview.MaterialTextView
import com.torbelix.android.ui.R
import kotlin.math.max

@Suppress("unused")
open class HotspotButton @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0,
		defStyleRes: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes) {

	private var iconDrawable: Drawable? = null
	/**
	 * Larger of the icon's intrinsic width and height, so the icon is laid out as a square; 0
	 * means no icon is loaded and no room is reserved.
	 */
	private var iconSize: Int = 0

	/**
	 * Resource ID for this buttons's icon
	 */
	@DrawableRes
	private var iconResource: Int = 0

	fun setIconResource(@DrawableRes iconResource: Int) {
		this.iconResource = iconResource
		updateIcon()
	}

	/**
	 * Gravity for this button's icon
	 */
	private var iconGravity: Int = 0

	fun setIconGravity(iconGravity: Int) {
		this.iconGravity = iconGravity
		updateIcon()
	}

	override fun setCompoundDrawablePadding(pad: Int) {
		super.setCompoundDrawablePadding(pad)
		this.drawablePadding = pad
		updateIcon()
	}

	/**
	 * Drawable padding between icon and text
	 */
	private var drawablePadding: Int = 0

	/**
	 * Tint color for this button's icon
	 */
	@ColorInt
	private var iconTint: Int = 0

	fun setIconTint(iconTint: Int) {
		this.iconTint = iconTint
		updateIcon()
	}

	private var useIconTint: Boolean = false

	fun setUseIconTint(useIconTint: Boolean) {
		this.useIconTint = useIconTint
	}

	/**
	 * Left and right are swapped in RTL so iconPaddings always holds start and end values, e.g.
	 * left 16, right 4 in RTL becomes start 4, end 16.
	 */
	override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
		if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
			setPaddingRelative(right, top, left, bottom)
		} else {
			setPaddingRelative(left, top, right, bottom)
		}
	}

	/**
	 * Stores the caller's padding, then applies it with icon room added; because the base is kept
	 * apart, repeated calls never add the icon space twice.
	 */
	override fun setPaddingRelative(padStart: Int, padTop: Int, padEnd: Int, padBottom: Int) {
		iconPaddings[LEFT] = padStart
		iconPaddings[TOP] = padTop
		iconPaddings[RIGHT] = padEnd
		iconPaddings[BOTTOM] = padBottom
		super.setPaddingRelative(
				getAdjustedPadding(LEFT),
				getAdjustedPadding(TOP),
				getAdjustedPadding(RIGHT),
				getAdjustedPadding(BOTTOM)
		)
	}

	private val iconPaddings = intArrayOf(0, 0, 0, 0)

	// the icon takes room on the side its gravity points to
	private fun getAdjustedPadding(index: Int): Int {
		val gravity = gravities[index]
		// Horizontal sides compare only the START/END bits of iconGravity and vertical sides only
		// the vertical bits, so the default START|CENTER_VERTICAL matches just the start side.
		val checkGravity = if (Gravity.isHorizontal(gravity)) Gravity.START or Gravity.END else Gravity.VERTICAL_GRAVITY_MASK
		// Example: start padding 16, drawablePadding 8 and a 24 px icon give 48 px of start
		// padding; a centered icon adds nothing on any side.
		return if (iconSize > 0 && checkGravity and iconGravity == gravity) {
			iconPaddings[index] + drawablePadding + iconSize
		} else {
			iconPaddings[index]
		}
	}

	override fun drawableHotspotChanged(x: Float, y: Float) {
		super.drawableHotspotChanged(x, y)
		iconDrawable?.setHotspot(x, y)
	}

	private fun updateIcon() {
		if (iconResource == 0)
			return

		val icon = AppCompatResources.getDrawable(context, iconResource) ?: return

		val oldIcon = iconDrawable
		if (oldIcon != null) {
			unscheduleDrawable(oldIcon)
		}

		// mutate keeps tint changes from reaching other users of the same drawable; the callback,
		// accepted through verifyDrawable, lets the icon invalidate and schedule on this view.
		iconDrawable = icon.mutate().apply {
			callback = this@HotspotButton
			setVisible(visibility == View.VISIBLE, true)
			setTintMode(PorterDuff.Mode.SRC_IN)
		}
		iconSize = max(iconDrawable!!.intrinsicWidth, iconDrawable!!.intrinsicHeight)
		// Only raises the minimum height, so a taller view keeps its size; before the first layout
		// height is 0, so any icon sets it.
		if (height < iconSize) {
			minHeight = iconSize
		}
		// Re-applies the stored base padding so the new iconSize is added on the icon's side.
		setPaddingRelative(
				iconPaddings[LEFT],
				iconPaddings[TOP],
				iconPaddings[RIGHT],
				iconPaddings[BOTTOM]
		)
	}

	override fun drawableStateChanged() {
		val icon = iconDrawable
		if (icon != null && icon.isStateful && icon.setState(drawableState)) {
			invalidateDrawable(icon)
		}
		super.drawableStateChanged()
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		val icon: Drawable = this.iconDrawable?.mutate() ?: return

		if (useIconTint) {
			icon.setTint(iconTint)
		}

		val width = width

		// Example: height 48 and a 24 px icon centered vertically give iconTop 12; with no
		// vertical gravity bits the icon sits at the top padding.
		val iconTop: Int = when (iconGravity and Gravity.VERTICAL_GRAVITY_MASK) {
			Gravity.CENTER_VERTICAL -> (height - iconSize) / 2
			Gravity.TOP -> iconPaddings[TOP]
			Gravity.BOTTOM -> height - iconPaddings[BOTTOM] - iconSize
			else -> iconPaddings[TOP]
		}
		// In RTL, start is measured from the right edge: width 200, start padding 16 and a 24 px
		// icon give iconLeft 160.
		val iconLeft: Int = when (iconGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
			Gravity.START -> if (isLtr) iconPaddings[LEFT] else width - iconPaddings[LEFT] - iconSize
			Gravity.END -> if (isLtr) width - iconPaddings[RIGHT] - iconSize else iconPaddings[RIGHT]
			Gravity.CENTER_HORIZONTAL -> (width - iconSize) / 2
			else -> if (isLtr) iconPaddings[LEFT] else width - iconPaddings[LEFT] - iconSize
		}

		val left = iconLeft + iconSize
		val top = iconTop + iconSize
		// left and top here hold the right and bottom edges; adding scrollX keeps the icon fixed
		// in the view while the text scrolls horizontally.
		icon.setBounds(scrollX + iconLeft, iconTop, scrollX + left, top)
		icon.draw(canvas)
		val background = background
		background?.setHotspotBounds(scrollX + iconLeft, iconTop, scrollX + left, top)
	}

	override fun jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState()
		this.iconDrawable?.jumpToCurrentState()
	}

	override fun setVisibility(visibility: Int) {
		super.setVisibility(visibility)
		iconDrawable?.setVisible(visibility == View.VISIBLE, false)
	}

	override fun verifyDrawable(who: Drawable): Boolean {
		return who === iconDrawable || super.verifyDrawable(who)
	}

	private val isLtr = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR

	companion object {

		private const val LEFT = 0
		private const val TOP = 1
		private const val RIGHT = 2
		private const val BOTTOM = 3

		private val gravities = intArrayOf(Gravity.START, Gravity.TOP, Gravity.END, Gravity.BOTTOM)
	}

	init {
		val styledAttrs = context.obtainStyledAttributes(
				attrs,
				R.styleable.HotspotButton,
				defStyleAttr,
				defStyleRes
		)
		iconResource = styledAttrs.getResourceId(R.styleable.HotspotButton_hotspotIcon, 0)
		iconGravity = styledAttrs.getInt(R.styleable.HotspotButton_tenta_custom_gravity, Gravity.START or Gravity.CENTER_VERTICAL)
		drawablePadding = styledAttrs.getDimensionPixelSize(R.styleable.HotspotButton_android_drawablePadding, 0)
		iconTint = styledAttrs.getColor(
				R.styleable.HotspotButton_drawableTint,
				context.resources.getColor(R.color.color_on_surface))
		useIconTint = styledAttrs.getBoolean(R.styleable.HotspotButton_useIconTint, true)
		styledAttrs.recycle()

		// iconSize is still 0 here, so this records the padding from XML unchanged as the base
		// before updateIcon adds the icon room.
		setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(), getPaddingBottom())
		updateIcon()
	}
}
