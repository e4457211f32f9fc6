/*
 * Button-style dropdown that keeps a list of SpinnerData entries, shows them in a ListPopupWindow
 * anchored to itself, and displays the chosen entry through a label renderer and a start compound
 * drawable. Every setSpinnerData overload ends in the List<SpinnerData> version, and the XML
 * attributes read in init feed the same path. Picking a popup row sets selectedIndex, whose setter
 * updates text and icon, then notifies itemSelectionListener. The label renderer is rebuilt
 * whenever defaultLabel, labelFormat or dynamicLabel changes, and the popup adapter is rebuilt
 * whenever the item renderer or the data changes.
 */
package com.torbelix.android.components.widgets

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.ListPopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import com.torbelix.android.ui.R
import java.util.Arrays

@StabilityInferred(parameters = 0)
class Spinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.spinnerStyle,
    defStyleRes: Int = R.style.TentaWidget_Spinner
) : HotspotButton(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {
    /**
     * Renders popup rows; it stays null until setItemLayout or setItemRenderer runs, and while it
     * is null setSpinnerData installs no adapter.
     */
    private var itemRenderer: SpinnerItemRenderer? = null
    var labelRenderer: SpinnerLabelRenderer? = null
    /**
     * Index into spinnerData, with -1 meaning no selection. The setter reads spinnerData[value]
     * first, so only indices of loaded data can be assigned; it rewrites text only when a
     * labelRenderer is present, then refreshes the icon.
     */
    var selectedIndex = -1
        set(value) {
            field = value
            val data = spinnerData[value]
            val labelRenderer = labelRenderer
            if (labelRenderer != null) {
                text = labelRenderer.getLabel(context, value, data.title)
            }
            refreshIcon()
        }
    /**
     * Fallback start icon; 0 makes refreshIcon leave the compound drawable untouched.
     */
    @DrawableRes
    private var defaultIcon = 0
    private var defaultLabel: CharSequence? = null
    /**
     * String resource used as a format with the selected title as its argument; 0 means none.
     */
    private var labelFormat = 0
    /**
     * When false, the label stays fixed at defaultLabel instead of following the selection.
     */
    private var dynamicLabel = false
    var itemSelectionListener: SpinnerSelectionListener? = null
    /**
     * Assigned in init before setItemLayout runs, because installing an item renderer sets an
     * adapter on it.
     */
    internal val popupWindow: ListPopupWindow
    private val spinnerData: ArrayList<SpinnerData> = ArrayList<SpinnerData>()

    /**
     * Wraps the shared spinnerData list in a new adapter so the popup uses this renderer right
     * away.
     */
    fun setItemRenderer(itemRenderer: SpinnerItemRenderer) {
        this.itemRenderer = itemRenderer
        popupWindow.setAdapter(SpinnerAdapter(context, spinnerData, itemRenderer))
    }

    fun setDefaultIcon(selectionIcon: Int) {
        defaultIcon = selectionIcon
        refreshIcon()
    }

    /**
     * Each of the three label setters rebuilds labelRenderer, but the shown text only changes on
     * the next selectedIndex assignment.
     */
    fun setDefaultLabel(defaultLabel: CharSequence?) {
        this.defaultLabel = defaultLabel
        refreshLabelRenderer()
    }

    fun setLabelFormat(labelFormat: Int) {
        this.labelFormat = labelFormat
        refreshLabelRenderer()
    }

    fun setDynamicLabel(dynamicLabel: Boolean) {
        this.dynamicLabel = dynamicLabel
        refreshLabelRenderer()
    }

    /**
     * Picks the label strategy: a fixed label when dynamicLabel is off, otherwise a format string
     * if labelFormat is set, otherwise the bare title. For example, dynamicLabel true with
     * labelFormat 0 shows the selected title unchanged.
     */
    private fun refreshLabelRenderer() {
        if (!dynamicLabel) {
            labelRenderer = MinimalSpinnerLabelRenderer(defaultLabel)
        } else {
            if (labelFormat != 0) {
                labelRenderer = FormattedSpinnerLabelRenderer(labelFormat)
            } else {
                labelRenderer = DefaultSpinnerLabelRenderer()
            }
        }
    }
    /**
     * An item's own icon wins over defaultIcon; an out-of-range selection such as -1 falls back to
     * defaultIcon.
     */
    private fun refreshIcon() {
        if (defaultIcon == 0) {
            return
        }
        if (selectedIndex in spinnerData.indices) {
            val data = spinnerData[selectedIndex]
            setCompoundDrawablesRelativeWithIntrinsicBounds((if (data.iconRes != 0) data.iconRes else defaultIcon), 0, 0, 0)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(defaultIcon, 0, 0, 0)
        }
    }
    /**
     * Any failed lookup, such as selectedIndex -1 or an index past the data, yields null instead
     * of throwing.
     */
    fun getSelection(): SpinnerData? {
        return try {
            spinnerData[selectedIndex]
        } catch (e: Exception) {
            null
        }
    }
    val isEmpty: Boolean
        get() = spinnerData.isEmpty()

    override fun onClick(v: View) {
        showDropdown()
    }
    /**
     * -1 maps to the stock spinner_item layout through one recursive call.
     */
    fun setItemLayout(itemLayout: Int) {
        if (itemLayout == -1) {
            setItemLayout(R.layout.spinner_item)
        } else {
            val itemRenderer = itemRenderer
            // Keeps the swappable item renderer swappable, if this Spinner previously was set in code.
            if (itemRenderer is SwappableSpinnerItemRenderer) {
                itemRenderer.setItemLayout(itemLayout)
            } else {
                // Creates a new DSIR so that it can be swapped later on.
                setItemRenderer(DefaultSpinnerItemRenderer(itemLayout))
            }
        }
    }
    /**
     * show() comes before setSelection so the list exists when the popup moves to the current
     * index; with no data nothing opens.
     */
    fun showDropdown() {
        if (spinnerData.isNotEmpty()) {
            popupWindow.show()
            popupWindow.setSelection(selectedIndex)
        }
    }
    fun <S> setSpinnerData(spinnerItems: List<S>, converter: SpinnerLabelConverter<S>) {
        setSpinnerData(SpinnerData.fromTypedList(spinnerItems, converter))
    }
    /**
     * Titles only: fills icons with zeros, which fromResLists turns into ic_empty.
     */
    fun setSpinnerData(spinnerTitles: IntArray) {
        val icons = IntArray(spinnerTitles.size)
        Arrays.fill(icons, 0)
        setSpinnerData(spinnerTitles, icons)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
    }
    fun setSpinnerData(spinnerTitles: IntArray, @DrawableRes spinnerIcons: IntArray) {
        setSpinnerData(SpinnerData.fromResLists(context, spinnerTitles, spinnerIcons))
    }
    /**
     * Replaces contents in place, so an adapter already holding this list sees the new items. With
     * data present, no selection and no defaultLabel, the first item is selected, which also sets
     * text and icon; otherwise selectedIndex is left as it was.
     */
    fun setSpinnerData(data: List<SpinnerData>) {
        spinnerData.clear()
        spinnerData.addAll(data)
        if (spinnerData.isNotEmpty() && selectedIndex == -1 && defaultLabel == null) {
            selectedIndex = 0
        }
        itemRenderer?.let { renderer ->
            popupWindow.setAdapter(SpinnerAdapter(context, spinnerData, renderer))
        }
    }
    /**
     * Loads parallel typed arrays of string and drawable resource ids; -1 for titles does nothing,
     * and -1 for icons gives all-zero icons.
     */
    fun setSpinnerData(@ArrayRes spinnerTitles: Int, @ArrayRes spinnerIcons: Int) {
        if (spinnerTitles != -1) {
            try {
                val context = context
                val titlesArray = context.resources.obtainTypedArray(spinnerTitles)
                val iconsArray = if (spinnerIcons == -1) null else context.resources.obtainTypedArray(spinnerIcons)
                val titles = IntArray(titlesArray.length())
                // Sized by the titles array, so extra icon entries are ignored.
                val icons = IntArray(titlesArray.length())
                for (i in 0 until titlesArray.length()) {
                    titles[i] = titlesArray.getResourceId(i, 0)
                    icons[i] = if (iconsArray != null) iconsArray.getResourceId(i, 0) else 0
                }
                // Both arrays are recycled before setSpinnerData is called with the copied ids.
                titlesArray.recycle()
                iconsArray?.recycle()
                setSpinnerData(titles, icons)
            } catch (nfe: Resources.NotFoundException) {
                // Missing array resources leave the current data unchanged.
            }
        }
    }
    @StabilityInferred(parameters = 0)
    class SpinnerData(val title: String?, @field:DrawableRes @param:DrawableRes val iconRes: Int) {
        companion object {
            /**
             * Resolves each title id to a string; an icon id of 0 becomes ic_empty, so every row
             * keeps an icon slot. Arrays of different sizes throw IllegalArgumentException.
             */
            fun fromResLists(context: Context, @StringRes titles: IntArray, @DrawableRes icons: IntArray): List<SpinnerData> {
                if (titles.size != icons.size) {
                    throw IllegalArgumentException("title and icon lists should have the same size!")
                }
                val data = ArrayList<SpinnerData>()
                for (i in titles.indices) {
                    val titleRes = titles[i]
                    val iconRes = icons[i]
                    data.add(
                        SpinnerData(
                            context.getString(titleRes),
                            if (iconRes == 0) R.drawable.ic_empty else iconRes
                        )
                    )
                }
                return data
            }
            /**
             * Null items are skipped, so result positions can differ from input positions.
             */
            fun <S> fromTypedList(items: List<S>, converter: SpinnerLabelConverter<S>): List<SpinnerData> {
                val data = ArrayList<SpinnerData>()
                for (item in items) {
                    if (item != null) {
                        data.add(SpinnerData(converter.convertLabel(item), converter.convertIcon(item)))
                    }
                }
                return data
            }
        }
    }
    @StabilityInferred(parameters = 0)
    class SpinnerAdapter(private val context: Context, private val data: List<SpinnerData>, val renderer: SpinnerItemRenderer) : BaseAdapter() {
        override fun getCount(): Int {
            return data.size
        }
        override fun getItem(position: Int): SpinnerData {
            return data[position]
        }
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * Passes convertView through so the renderer can reuse it.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)
            return renderer.render(context, convertView, item.title, item.iconRes)
        }
    }
    @StabilityInferred(parameters = 0)
    class DefaultSpinnerItemRenderer @JvmOverloads constructor(@field:LayoutRes @param:LayoutRes private var itemLayout: Int = R.layout.spinner_item) :
        SwappableSpinnerItemRenderer {
        /**
         * Reuses itemView when it is itself a TextView or contains spinner_label; otherwise it
         * inflates itemLayout without a parent and takes either the root or its spinner_label
         * child. The returned view is that TextView.
         */
        override fun render(context: Context, itemView: View?, title: String?, @DrawableRes icon: Int): View {
            val label: TextView
            if (itemView is TextView) {
                label = itemView
            } else if (itemView?.findViewById<View?>(R.id.spinner_label) != null) {
                label = itemView.findViewById<View?>(R.id.spinner_label) as TextView
            } else {
                val view = LayoutInflater.from(context).inflate(itemLayout, null, false)
                label = if (view is TextView) {
                    view
                } else {
                    view.findViewById<View>(R.id.spinner_label) as TextView
                }
            }
            label.text = title
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            return label
        }

        /**
         * Affects only rows inflated after this call.
         */
        override fun setItemLayout(itemLayout: Int) {
            this.itemLayout = itemLayout
        }
    }
    @StabilityInferred(parameters = 0)
    class MinimalSpinnerLabelRenderer(private val label: CharSequence?) : SpinnerLabelRenderer {
        /**
         * Ignores the selection and returns the fixed label.
         */
        override fun getLabel(context: Context, selectedPosition: Int, selectedTitle: String?): String? {
            return label?.toString()
        }
    }
    @StabilityInferred(parameters = 0)
    class DefaultSpinnerLabelRenderer : SpinnerLabelRenderer {
        override fun getLabel(context: Context, selectedPosition: Int, selectedTitle: String?): String? {
            return selectedTitle
        }
    }
    @StabilityInferred(parameters = 0)
    class FormattedSpinnerLabelRenderer(@field:StringRes @param:StringRes private val labelFormat: Int) :
        SpinnerLabelRenderer {
        /**
         * For example, a format "Sort: %s" with title "Name" gives "Sort: Name".
         */
        override fun getLabel(context: Context, selectedPosition: Int, selectedTitle: String?): String {
            return context.getString(labelFormat, selectedTitle)
        }
    }
    interface SpinnerItemRenderer {
        fun render(context: Context, itemView: View?, title: String?, @DrawableRes icon: Int): View
    }
    interface SwappableSpinnerItemRenderer : SpinnerItemRenderer {
        fun setItemLayout(@LayoutRes itemLayout: Int)
    }
    interface SpinnerLabelRenderer {
        fun getLabel(context: Context, selectedPosition: Int, selectedTitle: String?): String?
    }
    /**
     * convertIcon defaults to 0, meaning no icon.
     */
    interface SpinnerLabelConverter<S> {
        fun convertLabel(item: S): String?
        @DrawableRes
        fun convertIcon(item: S): Int {
            return 0
        }
    }
    fun interface SpinnerSelectionListener {
        fun onItemSelected(position: Int, title: String?)
    }
    /**
     * Attributes are read first; spinnerDynamicLabel and spinnerDropdownOnClick both default to
     * true.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Spinner, defStyleAttr, defStyleRes)
        defaultIcon = ta.getResourceId(R.styleable.Spinner_spinnerSelectionIcon, 0)
        val itemLayout = ta.getResourceId(R.styleable.Spinner_spinnerItemLayout, R.layout.spinner_item)
        val titles = ta.getResourceId(R.styleable.Spinner_spinnerTitles, -1)
        val icons = ta.getResourceId(R.styleable.Spinner_spinnerIcons, -1)
        val dropdownOnClick = ta.getBoolean(R.styleable.Spinner_spinnerDropdownOnClick, true)
        defaultLabel = ta.getString(R.styleable.Spinner_spinnerLabel)
        labelFormat = ta.getResourceId(R.styleable.Spinner_spinnerLabelFormat, 0)
        dynamicLabel = ta.getBoolean(R.styleable.Spinner_spinnerDynamicLabel, true)
        ta.recycle()
        if (defaultIcon != 0) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(defaultIcon, 0, 0, 0)
        }
        // The label renderer must exist before setSpinnerData below so the initial selection
        // writes the text.
        refreshLabelRenderer()
        popupWindow = androidx.appcompat.widget.ListPopupWindow(context)
        popupWindow.setAnchorView(this)
        popupWindow.isModal = true
        // Updates the selection first so text and icon change before the listener runs, then
        // closes the popup.
        popupWindow.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            selectedIndex = position
            itemSelectionListener?.onItemSelected(position, spinnerData[position].title)
            popupWindow.dismiss()
        })
        // Installs the item renderer before data is loaded so setSpinnerData can build the
        // adapter.
        setItemLayout(itemLayout)
        setSpinnerData(titles, icons)
        // Registers itself through super as the click listener; when disabled, the view takes
        // neither clicks nor focus.
        if (dropdownOnClick) {
            super.setOnClickListener(this)
        } else {
            isClickable = false
            isFocusable = false
        }
    }
}
