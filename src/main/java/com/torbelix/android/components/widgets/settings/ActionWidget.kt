/*
 * Standard settings row for TextData. At construction it reads styled attributes for all-caps
 * title text, an end icon and icon tinting, and applies them to the title view. The title view is
 * cast to HotspotButton and the icon view to BadgedImageButton, so the layout must provide those
 * types or the casts throw.
 */
package com.torbelix.android.components.widgets.settings

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.torbelix.android.components.BadgedImageButton
import com.torbelix.android.components.widgets.HotspotButton
import com.torbelix.android.ui.R

class ActionWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.settings_widget_style
) :
    SettingsWidget<ActionWidget.TextData>(context, attrs, defStyleAttr) {

    /* Specific setting data class for Action widgets. */
    class TextData(
        @IdRes id: Int,
        @StringRes titleRes: Int,
        @StringRes descRes: Int,
        @DrawableRes iconRes: Int
    ) :
        SettingData<ActionWidget>(id, titleRes, descRes, iconRes) {
        /**
         * Lets code that holds only a SettingData tell which row kind it describes.
         */
        override fun getType(): Byte = SettingType.ACTION
    }

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.settings_widget_action
    }

    @IdRes
    override fun getTitleId(): Int {
        return R.id.menu_action_title
    }

    init {
        // The fallback style TentaWidget_Menu_Item applies only when defStyleAttr does not resolve
        // in the theme.
        val ta = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.ActionWidget,
            defStyleAttr,
            R.style.TentaWidget_Menu_Item
        )
        val allCaps = ta.getBoolean(R.styleable.ActionWidget_textAllCaps, false)
        // When the attribute is absent, ic_empty is used, so setEndIcon always gets a valid
        // drawable.
        val endIcon = ta.getResourceId(R.styleable.ActionWidget_endIcon, R.drawable.ic_empty)
        val useTint = ta.getBoolean(R.styleable.ActionWidget_useIconTint, true)
        // The values are already copied into locals, so the TypedArray can be recycled before they
        // are applied.
        ta.recycle()

        setEndIcon(endIcon, useTint)
        titleView.isAllCaps = allCaps
    }

    fun setEndIcon(@DrawableRes endIcon: Int, useTint: Boolean) {
        (titleView as HotspotButton).let {
            it.setUseIconTint(useTint)
            it.setIconResource(endIcon)
        }
    }

    /**
     * A null bitmap is forwarded unchanged to setBadgeIcon.
     */
    fun setBadge(badgeIcon: Bitmap?) {
        (iconView as BadgedImageButton).setBadgeIcon(badgeIcon)
    }
}
