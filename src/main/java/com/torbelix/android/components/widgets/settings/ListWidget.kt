package com.torbelix.android.components.widgets.settings

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.torbelix.android.components.widgets.Spinner
import com.torbelix.android.ui.R

/**
 * Setting widget that shows its choices in a [Spinner].
 *
 */
class ListWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.settings_widget_style
) :
    SettingsWidget<ListWidget.ListData>(context, attrs, defStyleAttr) {
    @JvmField
    val spinner: Spinner
    /**
     * Held apart from the spinner's own listener, so it can be swapped at any time without
     * registering again.
     */
    private var selectionListener: Spinner.SpinnerSelectionListener? = null

    /* Specific setting data class for List widgets. */
    class ListData(
        @IdRes id: Int,
        @StringRes titleRes: Int,
        @StringRes descRes: Int,
        @DrawableRes iconRes: Int,
        val titles: IntArray,
        val icons: IntArray,
        val selectedIndex: Int
    ) :
        SettingData<ListWidget>(id, titleRes, descRes, iconRes) {

        override fun getType(): Byte = SettingType.LIST
    }

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.settings_widget_list
    }

    @IdRes
    override fun getTitleId(): Int {
        return R.id.menu_spinner_title
    }

    init {
        val ta = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.ListWidget,
            defStyleAttr,
            R.style.TentaWidget_Menu_Item
        )
        // 0 means no dropdown icon was given. The spinner then keeps its current icon.
        val spinIcon = ta.getResourceId(R.styleable.ListWidget_dropdownIcon, 0)
        ta.recycle()

        // The title view must be this Spinner; any other type throws ClassCastException.
        spinner = titleView as Spinner
        // The spinner's default label is the widget title.
        spinner.setDefaultLabel(title.toString())
        // Registered once and kept for the widget's lifetime. Each selection goes to whichever
        // listener is set at that moment; with none set, it is dropped.
        spinner.itemSelectionListener = object : Spinner.SpinnerSelectionListener {
            override fun onItemSelected(position: Int, title: String?) {
                selectionListener?.onItemSelected(position, title)
            }
        }

        if (spinIcon != 0) {
            spinner.setIconResource(spinIcon)
        }
    }

    /**
     * Items are replaced before the index is applied, so the index always refers to the new list.
     */
    override fun setData(data: ListData) {
        super.setData(data)
        setSpinnerData(data.titles, data.icons)
        selectedIndex = data.selectedIndex
    }

    /**
     * Also disables the inner spinner, so it can't open while the widget is disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        spinner.isEnabled = enabled
    }

    /* Forwards a new item renderer to the inner spinner. */
    fun setItemRenderer(itemRenderer: Spinner.SpinnerItemRenderer) = spinner.setItemRenderer(itemRenderer)

    /**
     * Sets the listener notified when a spinner item is selected.
     *
     */
    fun setSelectionListener(listener: Spinner.SpinnerSelectionListener?) {
        selectionListener = listener
    }

    /* The currently selected spinner item, if any. */
    val selection: Spinner.SpinnerData?
        get() = spinner.getSelection()
    val isEmpty: Boolean
        get() = spinner.isEmpty

    /**
     * Reads and writes go straight to the spinner; nothing is stored here.
     */
    var selectedIndex: Int
        get() = spinner.selectedIndex
        set(index) {
            spinner.selectedIndex = index
        }

    /* Opens the dropdown of the inner spinner. */
    fun showDropdown() = spinner.showDropdown()

    /* Forwards new spinner data to the inner spinner. */
    fun setSpinnerData(@ArrayRes spinnerTitles: Int, @ArrayRes spinnerIcons: Int) =
        spinner.setSpinnerData(spinnerTitles, spinnerIcons)

    /* Forwards new spinner data to the inner spinner. */
    fun setSpinnerData(spinnerTitles: IntArray) = spinner.setSpinnerData(spinnerTitles)

    /* Forwards new spinner data to the inner spinner. */
    fun setSpinnerData(spinnerTitles: IntArray, spinnerIcons: IntArray) =
        spinner.setSpinnerData(spinnerTitles, spinnerIcons)

    /* Forwards new spinner data to the inner spinner. */
    fun <S> setSpinnerData(items: MutableList<out S>, converter: Spinner.SpinnerLabelConverter<S>) =
        spinner.setSpinnerData(items, converter)
}
