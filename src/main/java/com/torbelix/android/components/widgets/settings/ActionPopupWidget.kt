/*
 * Renders a settings row whose extra button opens a modal ListPopupWindow anchored to that button.
 * Tapping a popup row passes that row's position to popupListener and then closes the popup. No
 * adapter is set on dropdown here; it is public, so its rows are configured on the property
 * itself.
 */
package com.torbelix.android.components.widgets.settings

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.ListPopupWindow
import com.torbelix.android.ui.R

class ActionPopupWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.settings_widget_style
) :
    SettingsWidget<ActionWidget.TextData>(context, attrs, defStyleAttr) {
    /**
     * Popup components.
     */
    val dropdown: ListPopupWindow
    private val popupButton: AppCompatImageButton

    internal var popupListener: OnPopupActionItemSelectedListener? = null

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.settings_widget_action_popup
    }

    @IdRes
    override fun getTitleId(): Int {
        return R.id.menu_action_title
    }


    init {
        // The !! throws if the widget is built with a null context, since the popup needs a real
        // one.
        dropdown = ListPopupWindow(context!!)
        popupButton = findViewById<View>(R.id.menu_popup) as AppCompatImageButton
        popupButton.setOnClickListener { dropdown.show() }
        dropdown.anchorView = popupButton
        // A modal popup takes input focus while it is shown.
        dropdown.isModal = true
        dropdown.setOnItemClickListener { _, _, position, _ ->
            popupListener?.onPopupActionItemSelected(position)
            // The listener runs before the popup closes, so it sees the popup still showing.
            dropdown.dismiss()
        }
    }

    fun setPopupIcon(@DrawableRes popupIcon:Int) = popupButton.setImageResource(popupIcon)

    /**
     * The text is cut with an ending ellipsis to fit the description view's measured width using
     * that view's paint, so the result is only meaningful once the view has been measured.
     */
    fun trimToDesc(text:String): CharSequence =
        TextUtils.ellipsize(
            text,
            descriptionView.paint,
            descriptionView.measuredWidth.toFloat(),
            TextUtils.TruncateAt.END
        )
            .toString()

    /**
     * Sets the listener notified when a popup item is selected.
     *
     */
    fun setListener(listener: OnPopupActionItemSelectedListener?) {
        popupListener = listener
    }

    /* Callback for item selections in the popup. */
    interface OnPopupActionItemSelectedListener {
        fun onPopupActionItemSelected(position: Int)
    }
}
