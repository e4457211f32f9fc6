/*
 * Section header row drawn as a single text view instead of an inflated layout. Its init sets
 * full-width, wrap-height layout params. setData applies only the id and title, since HeaderData
 * always passes 0 for description and icon.
 */
package com.torbelix.android.components.widgets.settings

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.torbelix.android.ui.R

class HeaderWidget @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
                     defStyleAttr: Int = R.attr.settings_header_style)
    : AppCompatTextView(context!!, attrs, defStyleAttr), ISettingsWidget<HeaderWidget.HeaderData> {

    /* Specific setting data class for Header widgets. */
    class HeaderData(@IdRes id: Int, @StringRes titleRes: Int)
        : SettingData<HeaderWidget>(id, titleRes, 0, 0) {
        override fun getType(): Byte = SettingType.HEADER
    }

    init {
        // Set here so that adding the view to a parent without explicit params still gives it full
        // width.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                              ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /* Method that assigns the proper setting data to the widget. */
    override fun setData(data: HeaderData) {
        // debug message, built lazily and never emitted
        val debugMessage = { this::class.java.simpleName + " setting data for " + data.toString(context) }
        // Gives the view the setting's id, so it can be found by that id in the hierarchy.
        id = data.id
        setText(data.titleRes)
    }
}
