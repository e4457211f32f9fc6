/*
 * Contract through which a row widget receives its SettingData.
 */
package com.torbelix.android.components.widgets.settings

interface ISettingsWidget<D : SettingData<*>?> {
    fun setData(data: D)
}
