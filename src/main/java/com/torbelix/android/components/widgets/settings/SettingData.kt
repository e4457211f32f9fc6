/*
 * Holds the resource ids describing one settings row, plus a type tag from SettingType. The title
 * and description are resolved through the given view's context. The !! makes both getters throw
 * on a null view, and a 0 resource id, as HeaderData uses, makes getString throw.
 */
package com.torbelix.android.components.widgets.settings

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.torbelix.android.utils.TentaUtils

abstract class SettingData<G : View> internal constructor(
    @field:IdRes @param:IdRes val id: Int,
    @field:StringRes @param:StringRes val titleRes: Int,
    @field:StringRes @param:StringRes val descRes: Int,
    @field:DrawableRes @param:DrawableRes val iconRes: Int
) {
    fun getTitle(view: G?): String = view!!.context.getString(titleRes)

    fun getDescription(view: G?): String = view!!.context.getString(descRes)

    @SettingType
    abstract fun getType(): Byte

    /**
     * Builds a readable label from the names TentaUtils.getName returns for each resource id.
     */
    fun toString(context: Context): String {
        val idName = TentaUtils.getName(context, id)
        val titleName = TentaUtils.getName(context, titleRes)
        val descName = TentaUtils.getName(context, descRes)
        val iconName = TentaUtils.getName(context, iconRes)
        return this::class.java.simpleName + " [id: " + idName + ", title: " + titleName +
                                             ", desc: " + descName + ", icon: " + iconName + "]"
    }
}
