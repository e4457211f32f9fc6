package com.torbelix.android.components.widgets.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.switchmaterial.SwitchMaterial
import com.torbelix.android.exceptions.TodoException
import com.torbelix.android.ui.R

/**
 * A settings menu row consisting of a leading icon, description, and trailing switch
 * widget.
 *
 * XML Attributes:
 *
 * (Inherited from [SettingsWidget])
 *
 * android:checked Default setting for checked state
 */
class SwitchWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.settings_widget_style)
  : SettingsWidget<SwitchWidget.SwitchData>(context, attrs, defStyleAttr), Checkable {
  /**
   * This widget's layout resource
   */
  override fun getLayout(): Int = R.layout.settings_widget_switch
  /**
   * This widget's layout ID of the title view
   */
  override fun getTitleId(): Int = R.id.menu_switch_title
  /**
   * This widget's switch view, which also serves as its title view
   */
  val switchMaterial: SwitchMaterial
  /**
   * Saved reference to the optional internal switch listener.
   */
  var switchListener: SwitchListener<SwitchWidget>? = null
  /**
   * Description shown while checked.
   */
  private var descriptionOn: String? = null
  /**
   * Description shown while unchecked.
   */
  private var descriptionOff: String? = null
  /**
   * Description shown while disabled.
   */
  private var descriptionDisabled: String? = null
  /**
   * Whether this change of state is from a programmatical loopback (instead of triggered by a
   * real tap event).
   */
  private var programmaticChange = false

  /**
   * Runs after the superclass init, so titleView, title and description already hold the gs_title
   * and gs_desc values.
   */
  init {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchWidget,
      defStyleAttr, R.style.TentaWidget_Menu_Item)
    val checked = ta.getBoolean(R.styleable.SwitchWidget_android_checked, false)
    val descOnId = ta.getResourceId(R.styleable.SwitchWidget_android_summaryOn, 0)
    val descOffId = ta.getResourceId(R.styleable.SwitchWidget_android_summaryOff, 0)
    ta.recycle()
    // The view at menu_switch_title must be a SwitchMaterial, or this cast throws.
    switchMaterial = titleView as SwitchMaterial
    // Both states get the same text, so the title does not change on toggle until setTitleOn or
    // setTitleOff is called.
    switchMaterial.textOn = title
    switchMaterial.textOff = title
    // Without summaryOn the gs_desc text is used; without summaryOff the on text is used; the
    // disabled text also starts as the on text.
    descriptionOn = if (descOnId == 0) description else context.getString(descOnId)
    descriptionOff = if (descOffId == 0) descriptionOn else context.getString(descOffId)
    descriptionDisabled = descriptionOn
    // Set before the listener is attached, so the initial state notifies no one.
    switchMaterial.isChecked = checked
    switchMaterial.setOnCheckedChangeListener(SelectAllCheckListener(this))
    isEnabled = isEnabled // applies the matching description
    // Calls super directly because this class's own setOnClickListener always throws.
    super.setOnClickListener(SwitchClickListener(this))
  }
  /**
   * Binds or "sets" this widget contents with incoming [data].
   */
  override fun setData(data: SwitchData) {
    super.setData(data)
    setTitleOn(data.titleRes)
    setTitleOff(data.titleOffRes)
    setDescriptionOn(data.descRes)
    setDescriptionOff(data.descOffRes)
    setDescriptionDisabled(if (data.descDisabledRes == 0) descriptionOn
    else context.getString(data.descDisabledRes))
    // Goes through setChecked, so binding data does not notify switchListener.
    isChecked = data.isChecked
    isEnabled = isEnabled // applies the matching description
  }
  /**
   * @see [Checkable.isChecked]
   */
  override fun isChecked(): Boolean {
    return switchMaterial.isChecked
  }
  /**
   * @see [Checkable.setChecked]
   */
  override fun setChecked(checked: Boolean) {
    // While set, SelectAllCheckListener updates the description but skips switchListener; the
    // switch calls it synchronously, and only if the state really changes.
    programmaticChange = true
    switchMaterial.isChecked = checked
    programmaticChange = false
  }
  /**
   * Sets the description shown while disabled.
   */
  fun setDescriptionDisabled(@StringRes descRes: Int) {
    // Unlike the base setters, id 0 is not treated as empty here and must name a real string.
    setDescriptionDisabled(context.getString(descRes))
  }
  /**
   * Sets the description shown while unchecked.
   */
  fun setDescriptionOff(@StringRes descRes: Int) {
    setDescriptionOff(context.getString(descRes))
  }
  /**
   * Sets the description shown while checked.
   */
  fun setDescriptionOn(@StringRes descRes: Int) {
    setDescriptionOn(context.getString(descRes))
  }
  /**
   * Sets the description shown while disabled.
   */
  fun setDescriptionDisabled(descDisabled: String?) {
    descriptionDisabled = descDisabled
  }
  /**
   * Sets the description shown while unchecked.
   */
  fun setDescriptionOff(descOff: String?) {
    descriptionOff = descOff
  }
  /**
   * Sets the description shown while checked.
   */
  fun setDescriptionOn(descOn: String?) {
    // These setters only store text; the shown description changes on the next check change or
    // setEnabled call.
    descriptionOn = descOn
  }
  /**
   * @see [View.setEnabled]
   */
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    switchMaterial.isEnabled = enabled
    // The disabled text wins over the checked state, e.g. a checked but disabled row shows
    // descriptionDisabled.
    setDescription(if (enabled) if (switchMaterial.isChecked) descriptionOn
    else descriptionOff else descriptionDisabled)
  }
  /**
   * Not supported; always throws.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    TodoException.throwOne("I'm not doing anything here!")
  }
  /**
   * Sets the title shown while unchecked.
   */
  fun setTitleOff(@StringRes titleRes: Int) {
    setTitleOff(context.getString(titleRes))
  }
  /**
   * Sets the title shown while checked.
   */
  fun setTitleOn(@StringRes titleRes: Int) {
    setTitleOn(context.getString(titleRes))
  }
  /**
   * @see [Checkable.toggle]
   */
  override fun toggle() {
    // Uses setChecked, so toggle() does not notify switchListener.
    isChecked = !isChecked
  }
  /**
   * Sets the title shown while unchecked.
   */
  fun setTitleOff(title: String?) {
    switchMaterial.textOff = title
  }
  /**
   * Sets the title shown while checked.
   */
  fun setTitleOn(title: String?) {
    switchMaterial.textOn = title
  }
  /**
   * Updates the description and notifies the switch listener on state changes.
   */
  private class SelectAllCheckListener
    internal constructor(private val switchWidget: SwitchWidget) : CompoundButton.OnCheckedChangeListener {
    /**
     * @see [CompoundButton.OnCheckedChangeListener.onCheckedChanged]
     */
    override fun onCheckedChanged(switch: CompoundButton, checked: Boolean) {
      switchWidget.setDescription(if (!switchWidget.isEnabled) switchWidget.descriptionDisabled
      else if (checked) switchWidget.descriptionOn else switchWidget.descriptionOff)
      if (!switchWidget.programmaticChange) {
        switchWidget.switchListener?.onCheckedChanged(switchWidget, checked)
      }
    }
  }
  /**
   * Class listener for switch click events.
   */
  private class SwitchClickListener
    internal constructor(private val switchWidget: SwitchWidget) : View.OnClickListener {
    /**
     * @see [View.OnClickListener.onClick]
     */
    override fun onClick(v: View?) {
      val src = switchWidget.switchMaterial
      // A tap on the switch has already flipped it, so its state is kept; a tap elsewhere on the
      // row flips it.
      val toggle = if (v == src) src.isChecked else !src.isChecked
      // Not marked programmatic, so row taps reach switchListener.
      switchWidget.switchMaterial.isChecked = toggle
    }
  }

  interface SwitchListener<S> where S : View, S : Checkable {
    /**
     * Called on change of state with the updated [isChecked] state.
     */
    fun onCheckedChanged(switchWidget: S, isChecked: Boolean)
  }

  class SwitchData(id: Int, @StringRes titleRes: Int, @StringRes descRes: Int,
    @DrawableRes iconRes: Int, @get:StringRes val titleOffRes: Int, @get:StringRes val descOffRes: Int,
    @get:StringRes val descDisabledRes: Int, val isChecked: Boolean)
    : SettingData<SwitchWidget>(id, titleRes, descRes, iconRes) {
    /**
     * @see [SettingData.getType]
     */
    override fun getType(): Byte = SettingType.SWITCH
  }
}
