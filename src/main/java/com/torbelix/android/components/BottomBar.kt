/*
 * Inflates a layout whose children are expected to be BottomItem buttons, then populate maps a
 * menu resource onto those children by position, giving each its icon, visibility, menu id as tag,
 * description, enabled flag and transition name. One shared internal listener handles every item's
 * click and forwards the tag to the external BottomItemListener. Enabled state has two layers:
 * each item keeps the flag from its menu item, and the bar's setEnabled combines that with the
 * bar's flag. Adding an overlay disables the items, and clearing it enables them again.
 */
package com.torbelix.android.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.torbelix.android.ui.R

/**
 * Controller for the bottom menu bar.
 */
class BottomBar @JvmOverloads
constructor(context: Context?, attrs: AttributeSet? = null,
            defStyleAttr: Int = R.attr.bottomBarStyle)
  : ConstraintLayout(context!!, attrs, defStyleAttr) {

  // At most one overlay is held; addOverlay removes the previous one before adding the new one.
  private var overlayView: View? = null
  private var itemListener: BottomItemListener? = null // External listener
  private val clickListener = BottomClickListener() // Internal listener
  // Zero means no forced height; setLayoutParams only overrides the height when this is positive.
  private var barHeight = 0

  /**
   * Interface for handling clicks on the bottom bar's buttons
   */
  interface BottomItemListener {

    /**
     * Called when a bottom bar item has been clicked.
     *
     * @param menuId The clicked item's menu id.
     */
    fun onItemClicked(@IdRes menuId: Int)
  }

  private inner class BottomClickListener : View.OnClickListener {
    override fun onClick(v: View) {
      if (null != itemListener) {
        val item = if (v is BottomItem) v else null
        // The tag is the menu item id that populate stored, so the listener receives menu ids
        // rather than view ids.
        item?.apply { itemListener!!.onItemClicked(this.tag as Int) }
      }
    }
  }

  // A custom bottom item button
  class BottomItem @JvmOverloads constructor(
      context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BadgedImageButton(context, attrs, defStyleAttr) {

    /**
     * Keeps the menu item's own flag so that re-enabling the bar cannot enable an item its menu
     * marked disabled. For example, itemEnabled false with parentEnabled true gives
     * applyEnabled(false).
     */
    private var itemEnabled = true
    private var textual = false

    /**
     * Ignored so that state changes only go through initEnabledState and updateEnabledState, which
     * keep itemEnabled in account.
     */
    override fun setEnabled(enabled: Boolean) {
      // Do nothing
    }

    fun updateEnabledState(parentEnabled: Boolean) {
      applyEnabled(itemEnabled && parentEnabled)
    }

    fun initEnabledState(viewEnabled: Boolean) {
      itemEnabled = viewEnabled
      applyEnabled(viewEnabled)
    }

    private fun applyEnabled(enabled: Boolean) {
      super.setEnabled(enabled)
      isClickable = enabled
      // Runs after super.setEnabled so drawableState already reflects the new enabled state when
      // the tinted text color is picked.
      if (textual) setTextColor(resources
        .getColorStateList(R.color.text_tint)
        .getColorForState(drawableState, R.color.color_on_surface))
    }

    /**
     * Disabled so only setOnClick can install a listener; populate uses it to attach the shared
     * click listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
      // Do nothing
    }

    fun setOnClick(l: OnClickListener?) {
      super.setOnClickListener(l)
    }

    /**
     * Hides the badge background and stroke and centers the badge, so only the badge text shows
     * over the image.
     */
    fun setTextual() {
      textual = true
      setBadgeColor(Color.TRANSPARENT)
      setTextColor(resources
        .getColorStateList(R.color.text_tint)
        .getColorForState(drawableState, R.color.color_on_surface))
      setBadgeGravity(CENTER)
      setStrokeWidth(0f)
    }

    fun setTextual(shrinked: Boolean) {
      setTextual()
      setTextSize(resources.getDimensionPixelSize(
          if (shrinked) R.dimen.bottombar_text_size_shrinked
          else R.dimen.bottombar_text_size
      ))
    }
  }

  init {
    // Inflation must come first because populate configures the inflated children.
    View.inflate(context, R.layout.bottom_bar, this)
    val a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomBar, defStyleAttr, 0)
    // attrs
    val defHeight = 0
    val menuId = a.getResourceId(R.styleable.BottomBar_bottombar_menu, 0)
    barHeight = a.getDimensionPixelSize(R.styleable.BottomBar_bottombar_height,
      defHeight)
    a.recycle()
    isClickable = true
    setBarHeight(barHeight) // set min height
    populate(menuId) // populate with items
  }

  // Returns every direct child, including the overlay while one is attached.
  val sharedElements: List<View>
    get() {
      val versionViews = ArrayList<View>()
      for (i in 0 until childCount) versionViews.add(getChildAt(i))
      return versionViews
    }

  fun setBarHeight(barHeight: Int) {
    this.barHeight = barHeight
    setMinHeight(barHeight)
  }

  fun setBottomItemListener(bottomItemListener: BottomItemListener?) {
    itemListener = bottomItemListener
  }

  fun addOverlay(overlay: View) {
    if (null != overlayView) removeView(overlayView)
    overlayView = overlay
    // Zero size with all four edges tied to the parent makes the overlay stretch over the whole
    // bar.
    ConstraintLayout.LayoutParams(0, 0).apply {
      startToStart = ConstraintSet.PARENT_ID
      endToEnd = ConstraintSet.PARENT_ID
      topToTop = ConstraintSet.PARENT_ID
      bottomToBottom = ConstraintSet.PARENT_ID
    }.also { addView(overlay, it) }
    isEnabled = false
  }

  fun clearOverlay() {
    isEnabled = true
    if (null != overlayView) {
      removeView(overlayView)
      overlayView = null
    }
  }

  // Pairs child i with menu item i and stops at the shorter count. With 5 children and 3 menu
  // items, only the first 3 children are configured and the other 2 keep their state. Each child
  // in that range must be a BottomItem, or the cast throws.
  fun populate(@MenuRes menuResourceId: Int) {
    if (0 == menuResourceId) return
    val inflater = MenuInflater(context)
    val menu: Menu = MenuBuilder(context)
    inflater.inflate(menuResourceId, menu)
    var i = 0
    while (i < childCount) {
      if (menu.size() <= i) break
      val item = menu.getItem(i)
      val bitem = getChildAt(i) as BottomItem
      bitem.setImageDrawable(item.icon)
      // INVISIBLE rather than GONE, so a hidden item still keeps its slot in the layout.
      bitem.visibility = if (item.isVisible) View.VISIBLE else View.INVISIBLE
      bitem.tag = item.itemId
      bitem.setOnClick(clickListener)
      bitem.contentDescription = item.title
      bitem.initEnabledState(item.isEnabled)
      bitem.transitionName = "bottom_button_" + item.itemId
      ++i
    }
  }

  fun findViewByMenuId(@IdRes menuId: Int): BadgedImageButton? {
    var i = 0
    while (i < childCount) {
      // Children that are not a BottomItem, or whose tag is not the menu id, are skipped.
      val v = getChildAt(i) as? BottomItem
      if (v != null && menuId == v.tag) return v
      i++
    }
    return null
  }

  fun setTextual(@IdRes menuId: Int) {
    setTextual(menuId, false)
  }

  // The id must belong to a BottomItem; a null result fails the cast.
  fun setTextual(@IdRes menuId: Int, shrinked: Boolean) {
    (findViewByMenuId(menuId) as BottomItem).setTextual(shrinked)
  }

  // Passes the flag to each BottomItem, which ANDs it with that item's own flag.
  override fun setEnabled(enabled: Boolean) {
    for (index in 0 until childCount) {
      // Not recursive
      val child = getChildAt(index)
      if (child is BottomItem) child.updateEnabledState(enabled)
    }
  }

  // Overridden to set height value
  override fun setLayoutParams(params: ViewGroup.LayoutParams) {
    // A positive barHeight replaces whatever height the caller put in params.
    if (barHeight > 0) params.height = barHeight
    super.setLayoutParams(params)
  }
}
