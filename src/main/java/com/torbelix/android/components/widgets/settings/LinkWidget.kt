/*
 * Settings row for TextData that differs from the other TextData rows only by its layout and title
 * view id. The class is open, so subclasses can extend it.
 */
package com.torbelix.android.components.widgets.settings

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.torbelix.android.ui.R

open class LinkWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.settings_widget_style
) :
    SettingsWidget<ActionWidget.TextData>(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.settings_widget_link
    }

    @IdRes
    override fun getTitleId(): Int {
        return R.id.menu_link_title
    }
}
