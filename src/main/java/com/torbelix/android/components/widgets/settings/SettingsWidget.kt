package com.torbelix.android.components.widgets.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torbelix.android.ui.R
import kotlin.jvm.JvmField
import org.apache.commons.lang3.StringUtils

/**
 * A settings menu row consisting of a leading icon, title and description.
 *
 * XML Attributes:
 *
 * gs_icon Icon resource reference for a setting
 * gs_icon_size Dimension of icon size (width & height) in pixels
 * gs_title Text label
 * gs_desc Long description
 */
abstract class SettingsWidget<D : SettingData<*>> @JvmOverloads
  constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int =
    R.attr.settings_widget_style)
    : ConstraintLayout(context!!, attrs, defStyleAttr), ISettingsWidget<D> {
  /**
   * This widget's layout resource from specific types
   */
  @LayoutRes abstract fun getLayout(): Int
  /**
   * This widget's layout ID of the title view
   */
  @IdRes abstract fun getTitleId(): Int
  /**
   * This widget's title text
   */
  val title: CharSequence get() = titleView.text
  /**
   * This widget's description text
   */
  val description: String get() = descriptionView.text.toString()
  /**
   * This widget's text title view reference.
   */
  val titleView: TextView
  /**
   * This widget's description text view reference.
   */
  @JvmField
  val descriptionView: TextView
  /**
   * This widget's icon view reference.
   */
  val iconView: AppCompatImageView

  // Runs before any subclass initializer, so overrides of layout and titleId must be plain
  // getters; a value kept in a subclass field would still be 0 here.
  init {
    val ta = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsWidget,
      defStyleAttr, R.style.TentaWidget_Menu_Item)
    val title = ta.getResourceId(R.styleable.SettingsWidget_gs_title, 0)
    val desc = ta.getResourceId(R.styleable.SettingsWidget_gs_desc, 0)
    val iconId = ta.getResourceId(R.styleable.SettingsWidget_gs_icon, 0)
    val iconSize = ta.getDimensionPixelSize(R.styleable.SettingsWidget_gs_icon_size, 0)
    val scaleType = ta.getInt(R.styleable.SettingsWidget_android_scaleType, -1)
    val tint = ta.getColorStateList(R.styleable.SettingsWidget_tint)
    // Every attribute is read before this point; the array must not be read after it is recycled.
    ta.recycle()
    // Inflates the subclass layout into this view, so the lookups below need the menu_description
    // and menu_icon ids in that layout.
    inflate(context, getLayout(), this)
    titleView = findViewById(getTitleId())
    descriptionView = findViewById(R.id.menu_description)
    iconView = findViewById(R.id.menu_icon)
    // A size of 0 means the attribute is unset, so the icon keeps its size from the layout.
    if (iconSize > 0) {
      iconView.layoutParams.width = iconSize
      iconView.layoutParams.height = iconSize
    }
    // -1 means unset; the value is used as an index into ScaleType.values(), so it must match that
    // enum's order.
    if (scaleType >= 0) iconView.scaleType = ImageView.ScaleType.values()[scaleType]
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT)
    if (tint != null) iconView.imageTintList = tint
    // A resource id of 0 clears the title and hides the description or icon.
    setTitle(title)
    setDescription(desc)
    setIcon(iconId)
  }
  /**
   * Binds or "sets" this widget contents with incoming [data].
   */
  override fun setData(data: D) {
    id = data.id
    setTitle(data.titleRes)
    setDescription(data.descRes)
    setIcon(data.iconRes)
  }
  /**
   * Sets the text of the optional description view.
   */
  fun setDescription(@StringRes descRes: Int) {
    // Id 0 means no description: the view is hidden and no resource lookup is made.
    if (descRes == 0) setDescription(null as CharSequence?)
    else setDescription(context.getString(descRes))
  }
  /**
   * Sets the color of the optional description view.
   */
  fun setDescriptionColor(@ColorInt color: Int) {
    descriptionView.setTextColor(color)
  }
  /**
   * Sets the image of the optional icon view.
   */
  fun setIcon(@DrawableRes iconRes: Int) {
    iconView.setImageResource(iconRes)
    // GONE rather than INVISIBLE, so a row without an icon takes no space for it.
    iconView.visibility = if (iconRes == 0) GONE else VISIBLE
  }
  /**
   * Sets the color of the title view.
   */
  fun setTextColor(@ColorInt color: Int) {
    titleView.setTextColor(color)
  }
  /**
   * Sets the text of the title view.
   */
  fun setTitle(@StringRes titleRes: Int) {
    // Id 0 clears the title without a resource lookup; unlike the description, the title view
    // stays visible.
    if (titleRes == 0) setTitle(null as String?)
    else setTitle(context.getString(titleRes))
  }

  /**
   * Sets the text of the optional [description] view.
   */
  fun setDescription(description: CharSequence?) {
    descriptionView.text = description
    // Null, empty and whitespace-only text all hide the view, so "  " collapses the description.
    descriptionView.visibility = if (StringUtils.isBlank(description)) GONE else VISIBLE
  }
  /**
   * Sets the image of the optional [icon] view.
   */
  fun setIcon(icon: Drawable?) {
    iconView.setImageDrawable(icon)
    iconView.visibility = if (icon == null) GONE else VISIBLE
  }
  /**
   * Sets the text of the title view.
   */
  fun setTitle(title: String?) {
    titleView.text = title
  }
}
